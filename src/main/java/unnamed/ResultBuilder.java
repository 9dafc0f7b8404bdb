/*
 * Fluent builder for an immutable Result: each setter stores one field and returns the builder,
 * and build copies the current fields into a new ResultImpl. Unset fields keep their defaults, so
 * build on a fresh builder gives a failed result with code -1, a null message and the factory's
 * empty value set.
 */
package unnamed;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

public class ResultBuilder {
    /**
     * Defaults used when a setter is never called; the message stays null even in the built
     * result.
     */
    public boolean enabled = false;
    public int code = -1;
    public String message = null;
    public ValueSet values = null;

    public static final ResultBuilder create() {
        return new ResultBuilder();
    }

    public ResultBuilder setCode(int code) {
        this.code = code;
        return this;
    }

    public ResultBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public ResultBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ResultBuilder setValues(ValueSet valueSet) {
        this.values = valueSet;
        return this;
    }

    /**
     * Builds the result, falling back to the shared empty value set when none was given.
     */
    public Result build() {
        // Builders are reusable: each call creates a new ResultImpl, and a set ValueSet is shared
        // by reference, not copied.
        return new ResultImpl(this.enabled, this.code, this.message, this.values == null ? ValueSetFactory.getInstance().empty() : this.values);
    }

    /**
     * Holds the four values in final fields, and the interface methods return them unchanged.
     */
    public static final class ResultImpl implements Result {
        public final int resultCode;
        public final String resultMessage;
        public final ValueSet resultValues;
        public final boolean success;

        public ResultImpl(boolean success, int code, String message, ValueSet valueSet) {
            this.success = success;
            this.resultCode = code;
            this.resultMessage = message;
            this.resultValues = valueSet;
        }

        @Override // com.bykv.vk.openvk.api.proto.Result
        public boolean isSuccess() {
            return this.success;
        }

        @Override // com.bykv.vk.openvk.api.proto.Result
        public int code() {
            return this.resultCode;
        }

        @Override // com.bykv.vk.openvk.api.proto.Result
        public String message() {
            return this.resultMessage;
        }

        @Override // com.bykv.vk.openvk.api.proto.Result
        public ValueSet values() {
            return this.resultValues;
        }
    }
}
