/*
 * Keeps one shared empty ValueSet, and empty() always returns that same object instead of creating
 * a new one.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.ValueSet;

public class ValueSetFactory {
    public static final ValueSetFactory INSTANCE = new ValueSetFactory();
    public final ValueSet emptySet = new ValueSet() {
    };

    public static ValueSetFactory getInstance() {
        return INSTANCE;
    }

    public ValueSet empty() {
        return emptySet;
    }
}
