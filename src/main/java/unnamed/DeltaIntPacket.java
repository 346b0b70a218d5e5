/*
 * Builds a DELTA_OFFSETS record from an index span and a list of integers. Each integer is encoded
 * as its difference from the one before it, and the first is measured from base.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class DeltaIntPacket extends WritableRecord {

    public int startIndex;
    public int end;
    public int base;
    public ArrayList values;

    public DeltaIntPacket(int index) {
        super(RecordType.DELTA_OFFSETS);
        startIndex = index;
        values = new ArrayList(10);
    }

    public void addValue(int val) {
        values.add(new Integer(val));
    }

    public void setBase(int val) {
        base = val;
    }

    public void setEnd(int endIndex) {
        end = endIndex;
    }

    @Override
    public byte[] getData() {
        // 4-byte span followed by one 2-byte delta per value
        byte[] out = new byte[4 + (values.size() * 2)];

        // Example: startIndex 10, end 30, base 100 and values 104 and 110 give span 20 and deltas
        // 4 and 6, in 8 bytes. Call setBase and setEnd first, since both default to 0.
        int len = end - startIndex;
        ByteUtils.putInt(len, out, 0);

        int offset = 4;
        int lastIndex = base;

        Iterator i = values.iterator();
        while (i.hasNext()) {
            int next = ((Integer) i.next()).intValue();
            ByteUtils.writeShort(next - lastIndex, out, offset);
            offset = offset + 2;
            lastIndex = next;
        }

        return out;
    }
}
