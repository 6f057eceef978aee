/*
 * Wraps one fixed object so it can be passed as both a ValueSource and an InstanceProvider;
 * getValue and get both return that same stored reference.
 */
package app.holder;

import provider.InstanceProvider;
import source.ValueSource;

public final class ValueHolder implements ValueSource, InstanceProvider {

    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Object get() {
        return this.value;
    }
}
