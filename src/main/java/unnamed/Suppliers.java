/*
 * Wraps a fixed value in a Supplier whose get returns the value passed to of, null included.
 */
package unnamed;

public class Suppliers {

    public static <T> Supplier<T> of(T value){
        return new ConstantSupplier<>(value);
    }
    private static class ConstantSupplier<T> implements Supplier<T>{
        public T value;

        public ConstantSupplier(T value) {
            this.value = value;
        }

        @Override
        public T get() {
            return value;
        }
    }
}
