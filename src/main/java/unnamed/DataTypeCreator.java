/*
 * Rebuilds a Play services fitness DataType from a Parcel. It uses a loop over tagged fields,
 * reading each value by the id in its header until the end position from the header check. It then
 * verifies the position and passes everything to the DataType constructor. newArray returns arrays
 * of DataType.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;

import java.util.ArrayList;

/**
 * 创建DataType对象的创建者类 实现了Parcelable.Creator接口，用于从Parcel中创建和管理DataType对象
 *
 */
public final class DataTypeCreator implements Parcelable.Creator {

    /**
     * 从Parcel对象中创建一个DataType对象
     *
     * @param parcel 包含DataType数据的Parcel对象
     * @return 返回一个DataType对象
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int length = SafeParcelReader.validateObjectHeader(parcel);  // 读取数据结束位置
        // Any of these values keeps its starting 0 or null when its id is absent, and that value
        // goes straight into the constructor.
        int version = 0;  // 初始化版本号
        String typeName = null;  // 初始化类型名称
        ArrayList megArr = null;  // 初始化字段列表
        String fieldName = null;  // 初始化字段名称
        String name = null;  // 初始化名称

        // 循环读取数据
        while (parcel.dataPosition() < length) {
            int i = parcel.readInt();  // 读取整数
            switch (0xFFFF & i) {  // 使用位运算来提取整数的最低16位
                case 1:  // 类型名称
                    typeName = SafeParcelReader.createString(parcel, i);
                    break;
                case 2:  // 字段列表
                    // Field.CREATOR builds each element of the list.
                    megArr = SafeParcelReader.createTypedList(parcel, i, Field.CREATOR);
                    break;
                case 3:  // 字段名称
                    fieldName = SafeParcelReader.createString(parcel, i);
                    break;
                case 4:  // 名称
                    name = SafeParcelReader.createString(parcel, i);
                    break;
                // Id 1000 holds the version, apart from content ids 1 to 4. It may come anywhere
                // in the stream, but the constructor takes it first.
                case 1000:  // 版本号
                    version = SafeParcelReader.readInt(parcel, i);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, i);  // 处理其他情况
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, length);  // 结束数据读取
        return new DataType(version, typeName, megArr, fieldName, name);  // 返回DataType对象
    }

    /**
     * 创建一个数组，其中每个元素都是一个DataType对象
     *
     * @param length 数组的长度
     * @return 返回一个DataType对象的数组
     */
    @Override
    public final Object[] newArray(int length) {
        return new DataType[length];  // 返回新数组
    }

}
