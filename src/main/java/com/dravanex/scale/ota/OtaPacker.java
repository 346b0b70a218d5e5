package com.dravanex.scale.ota;

/**
 * Cuts a firmware image into numbered packets: [index low, index high, 16 image bytes]. Every
 * 16th packet, and the last one, is followed by a check command carrying its CRC.
 */
public class OtaPacker {
    public static final int DATA_SIZE = 16;
    public static final int CHECK_INTERVAL = 16;

    public byte[] image;
    public int packetCount;
    public int nextIndex;

    public void init(byte[] image) {
        this.image = image;
        this.packetCount = (image.length + DATA_SIZE - 1) / DATA_SIZE;
        this.nextIndex = 0;
    }

    public boolean hasNext() {
        return image != null && nextIndex < packetCount;
    }

    public byte[] nextPacket() {
        int offset = nextIndex * DATA_SIZE;
        int n = Math.min(DATA_SIZE, image.length - offset);
        byte[] packet = new byte[2 + DATA_SIZE];
        packet[0] = (byte) nextIndex;
        packet[1] = (byte) (nextIndex >> 8);
        System.arraycopy(image, offset, packet, 2, n);
        nextIndex++;
        return packet;
    }

    /**
     * Index of the packet nextPacket returned last.
     */
    public int getCurrentIndex() {
        return nextIndex - 1;
    }

    public boolean needCheck() {
        return nextIndex % CHECK_INTERVAL == 0 || nextIndex == packetCount;
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, start 0xFFFF).
     */
    public int calculateCrc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    /**
     * Puts the CRC, low byte first, in the last two bytes of the check command.
     */
    public void fillCrc(byte[] cmd, int crc) {
        cmd[cmd.length - 2] = (byte) crc;
        cmd[cmd.length - 1] = (byte) (crc >> 8);
    }

    /**
     * Writes the transfer makes on the OTA characteristic (the progress counts each): the start
     * command, the packets and their check commands.
     */
    public int getPacketCount() {
        return packetCount == 0 ? 0 : 1 + packetCount + (packetCount + CHECK_INTERVAL - 1) / CHECK_INTERVAL;
    }

    public void release() {
        image = null;
        packetCount = 0;
        nextIndex = 0;
    }
}
