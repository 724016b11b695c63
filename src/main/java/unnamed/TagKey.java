package unnamed;

import android.support.annotation.NonNull;

/**
 * A typed key for a {@link KeyValueStore4}; keys are equal by name.
 */
public final class TagKey<T> {
    private final String name;

    private TagKey(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public static <T> TagKey<T> create(@NonNull String name) {
        return new TagKey<>(name);
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof TagKey && name.equals(((TagKey<?>) o).name));
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey{" + name + "}";
    }
}
