package unnamed;

import com.dornenex.healthu.entity.BodyFat;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of a visited user, which come from the server rather than the local database.
 */
public class BodyFatRepository {
    private static BodyFatRepository instance;
    public final List<BodyFat> bodyFats = new ArrayList<>();

    public static synchronized BodyFatRepository getInstance() {
        if (instance == null) {
            instance = new BodyFatRepository();
        }
        return instance;
    }

    public List<BodyFat> getBodyFats() {
        return bodyFats;
    }
}
