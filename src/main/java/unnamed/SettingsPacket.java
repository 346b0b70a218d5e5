/*
 * Serializes a SETTINGS command as four shorts: two codes derived from the values, then the two
 * values themselves.
 */
package unnamed;

public class SettingsPacket extends BasePacket {

    public byte[] buffer;
    public int primaryCode;//设置代码
    public int secondaryCode;//设置代码
    public int primaryValue;//第一个项目
    public int secondaryValue;//第二个项目

    public SettingsPacket() {
        super(CommandCode.SETTINGS);
    }


    public void setSecondaryValue(int value) {
        this.secondaryValue = value;
        // Each code is 1 + 14 × value, so value 2 gives code 29; setting a value always refreshes
        // its code.
        this.secondaryCode = 1 + (value * 14);
    }

    public void setPrimaryValue(int value) {
        this.primaryValue = value;
        this.primaryCode = 1 + (value * 14);
    }

    @Override
    public byte[] toBytes() {
        // A new 8-byte buffer on each call holds, at offsets 0, 2, 4 and 6: primaryCode,
        // secondaryCode, primaryValue, secondaryValue.
        buffer = new byte[8];
        ByteUtils.writeShort(primaryCode, buffer, 0);
        ByteUtils.writeShort(secondaryCode, buffer, 2);
        ByteUtils.writeShort(primaryValue, buffer, 4);
        ByteUtils.writeShort(secondaryValue, buffer, 6);
        return buffer;
    }
}
