package unnamed;

public class MacAddressUtils {

    /**
     * 将 MAC 地址转换为 byte[]
     *
     * @param macAddress 形如 "XX:XX:XX:XX:XX:XX"
     * @return byte[]
     */
    public static byte[] toMacBytes(String macAddress) {
        // Always six bytes. Fewer than six parts leaves the rest zero, more than six throws
        // ArrayIndexOutOfBoundsException, and a non-hex part throws NumberFormatException.
        byte[] bytes = new byte[6];
        String[] split = macAddress.split(":");
        for (int i = 0; i < split.length; i++) {
            bytes[i] = (byte) Integer.parseInt(split[i], 16);
        }
        return bytes;
    }

    /**
     * 在数据前加上由 MAC 地址生成的两字节头
     *
     * @param macAddress 形如 "XX:XX:XX:XX:XX:XX"
     * @param data       原始数据
     * @return 头部加数据
     */
    public static byte[] prependMacHeader(String macAddress, byte[] data) {
        byte[] bytes = toMacBytes(macAddress);
        // 各字节异或得到校验值
        byte temp = bytes[0];
        for (int i = 1; i < bytes.length; i++) {
            temp ^= bytes[i];
        }
        String tempstr="temp"+String.valueOf((int)temp);

        // 两字节头：MAC 首字节与异或校验值，各取低 7 位
          byte[] tempBytes=new byte[]{(byte) (bytes[0]&0x7f),(byte) (temp&0x7f)};

        // Masking keeps both header bytes in 0x00–0x7F, so a first byte of 0x85 becomes 0x05.
        // Empty data gives a two-byte result.
        byte[] resultBytes = new byte[tempBytes.length + data.length];
        System.arraycopy(tempBytes, 0, resultBytes, 0, tempBytes.length);
        System.arraycopy(data, 0, resultBytes, tempBytes.length, data.length);

        return resultBytes;
    }
}
