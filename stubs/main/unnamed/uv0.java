// Stands in for MobTools' KVPair (`uv0`): a name and its value, for request params and headers.
package unnamed;

public class uv0 {
    public final String name;
    public final String value;

    public uv0(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
