/*
 * Subclassing TypeToken keeps List<Integer> at runtime, which Gson needs because Java erases
 * generic types.
 */
package listeners;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type of a list of integers (the download qualities saved in the settings).
 */
public class IntegerListToken extends TypeToken<List<Integer>> {
    public IntegerListToken() {
        super();
    }
}
