/*
 * Builds byte command packets for the scale. Every builder ends in buildPacket, which writes
 * header, length and command bytes plus one byte per parameter, then a one-byte sum. The public
 * builders pick the header and parameters, clamp profile values, and mix time and mac bytes into
 * the authentication and measurement headers. toTimeBytes turns times into four bytes before use.
 */
package com.dravanex.scale.measure;

import com.dravanex.scale.util.AdvertiseDataBuilder;
import com.dravanex.scale.model.MeasureData;

public class CommandBuilder {

    public static byte[] buildCommand(int command) {

        return buildPacket(50, command);
    }

    public static byte[] buildCommandWithArg(int command, int arg) {
        return buildPacket(31, command, arg);
    }

    public static byte[] buildProfileCommand(int command, int packetNum, MeasureData data) {
        int height = data.getHeight();
        int age = data.getAge();
        int gender = data.getGender();
        // Height is clamped to 60..220 and age to 6..80 before packing, so a height of 250 is sent
        // as 220 and an age of 3 as 6.
        height = height < 60 ? 60 : (height > 220 ? 220 : height);
        age = age < 6 ? 6 : (age > 80 ? 80 : age);
        return buildPacket(command, packetNum, height, age, gender, 1);
    }

    public static byte[] buildAuthCommand(int command, String mac, long time) {
        int[] sTime = toTimeBytes(time);
        int[] bytes = AdvertiseDataBuilder.parseMac(mac);
        // time bytes xor-ed together, plus the shifted mac bytes
        int sum = (sTime[0] ^ sTime[1] ^ sTime[2] ^ sTime[3]) + (bytes[5]<<1) + (bytes[4]<<1) +
                (bytes[3]<<1) + (bytes[2]<<2) + (bytes[1] <<2) + (bytes[0]<<2);
        // The sum goes in as one parameter, so buildPacket keeps only its low 8 bits.
        return buildPacket(64, command, sum);
    }

    public static byte[] buildMeasureCommand(boolean needResistance, int command, String mac, boolean hasUserExtInfo, long timeStamp,
                                             String shortWeightHex,String resistanceHex50,String resistanceHex500,String cuffHex,int c_z_idx,int isEnd){
        int[] sTime = toTimeBytes(timeStamp);
        int[] bytes = AdvertiseDataBuilder.parseMac(mac);
        // header derived from the incremented time bytes and the shifted mac bytes
        int sTime1 = ((sTime[0]+1) ^ (sTime[1]+1) ^ (sTime[2]+1) ^ (sTime[3]+1)) + (bytes[5] >> 1) + (bytes[4] >> 1) + (bytes[3]  >> 1) + (bytes[2] >> 2) + (bytes[1] >> 2) + (bytes[0] >> 2);
        // Each hex string is parsed in base 16 and split into two bytes; a string that is not hex
        // makes Integer.parseInt throw NumberFormatException.
        byte[] temp = AdvertiseDataBuilder.intToBytes(Integer.parseInt(shortWeightHex, 16), 2);
        // The second pair is always built from the value zero.
        byte[] temp0_1 = AdvertiseDataBuilder.intToBytes(Integer.parseInt("0000", 16), 2);
        byte[] temp2 = AdvertiseDataBuilder.intToBytes(Integer.parseInt(resistanceHex500, 16), 2);
        byte[] temp3J = AdvertiseDataBuilder.intToBytes(Integer.parseInt(resistanceHex50, 16), 2);
        byte[] temp4J = AdvertiseDataBuilder.intToBytes(Integer.parseInt(cuffHex, 16), 2);
        // An isEnd of 1 maps to 1 and any other value maps to 2.
        byte end = (byte) (isEnd==1?1:2);
        if(hasUserExtInfo) {
            int c_z_byte = 0;
            // A c_z_idx of 2 sends 2, 3 sends 1, and any other value sends 0.
            if(c_z_idx ==2){
                c_z_byte  = 2;
            } else if(c_z_idx == 3){
                c_z_byte = 1;
            }
            if(needResistance){
                return buildPacket(sTime1,command, temp[0], temp[1],
                        temp0_1[0], temp0_1[1],
                        temp2[0], temp2[1],
                        temp3J[0], temp3J[1],
                        temp4J[0],temp4J[1],c_z_byte,end);
            }else {
                // Without resistance, a final packet (end 1) leaves out the end byte, giving 11
                // parameters where the other user-info layouts give 12.
                if(end == 1){
                    return buildPacket(sTime1,command, temp[0], temp[1],
                            temp0_1[0], temp0_1[1],
                            temp2[0], temp2[1],
                            temp3J[0], temp3J[1],
                            temp4J[0],temp4J[1],c_z_byte);
                }else {
                    return buildPacket(sTime1,command, temp[0], temp[1],
                            temp0_1[0], temp0_1[1],
                            temp2[0], temp2[1],
                            temp3J[0], temp3J[1],
                            temp4J[0],temp4J[1],c_z_byte,end);
                }
            }
        }
        // Without user info the c_z byte is left out and end follows the cuff bytes directly,
        // giving 11 parameters.
        return buildPacket(sTime1,command,
                temp[0], temp[1],
                temp0_1[0], temp0_1[1],
                temp2[0], temp2[1],
                temp3J[0], temp3J[1],
                temp4J[0], temp4J[1],
                end);
    }

    public static byte[] buildTimeCommand(int command, long time) {
        return buildPacket(32, command, toTimeBytes(time));
    }

    /**
     * 发送给设备的时间戳
     *
     * @param timestamp 时间戳
     * @return 时间戳：2000-1-1 00:00:00为基准，以秒为单位，低字节在前，高字节在后
     */
    public static int[] toTimeBytes(long timestamp) {
        // Converts milliseconds to seconds and subtracts a fixed offset; 946656001000 ms gives 1,
        // so the result is {1, 0, 0, 0}.
        long time = timestamp / 1000 - 946656000;
        int[] result = new int[4];
        for (int i = 0; i < result.length; i++) {
            result[i] = (int) (time >> (i * 8)) & 0xff;
        }
        return result;
    }

    public static byte[] buildPacket(int header, int command, int... params) {
        // Parameters plus header, length, command and checksum bytes; the length byte therefore
        // equals the whole packet size, so two parameters give 6.
        byte[] bytes = new byte[params.length + 2 + 1 + 1];
        bytes[0] = (byte) header;
        bytes[1] = (byte) (params.length + 4);
        bytes[2] = (byte) command;
        for (int i = 0; i < params.length; i++) {
            // Each parameter is cast to byte, keeping only its low 8 bits.
            bytes[i + 3] = (byte) params[i];
        }
        int last = bytes.length - 1;
        // The last byte accumulates every earlier byte with byte overflow, so it holds their sum
        // modulo 256; 0x32, 0x04, 0x10 give 0x46.
        for (int i = 0; i < last; i++) {
            bytes[last] += bytes[i];
        }
        return bytes;
    }

    /**
     * 发送通用命令
     */
    public static byte[] buildRawPacket(int header, int command, int... params) {
        // Same layout and checksum as buildPacket.
        byte[] bytes = new byte[params.length + 2 + 1 + 1];
        bytes[0] = (byte) header;
        bytes[1] = (byte) (params.length + 4);
        bytes[2] = (byte) command;
        for (int i = 0; i < params.length; i++) {
            bytes[i + 3] = (byte) params[i];
        }
        int last = bytes.length - 1;
        for (int i = 0; i < last; i++) {
            bytes[last] += bytes[i];
        }
        return bytes;
    }
}
