package unnamed;

/** A flat buffer table holding a vector of single-precision floating-point numbers. */
public final class FloatVectorTable extends FlatTable {

    /**
     * Returns the single-precision floating-point number at the specified index.
     * <p>If the vector field is absent, returns <b>0</b>.</p>
     * @param idx the index in the vector
     * @return the number at that index
     */
    public float getFloat(int idx) {
        // idx is not checked against getCount(). Floats are 4 bytes each, so idx 3 reads 12 bytes
        // past the vector start.
        int offset = offset(4); // 4 = numeric list
        return offset != 0 ? bb.getFloat(readVector(offset) + idx * 4) : 0;
    }

    public int getCount() {
        int offset = offset(4); // 4 = numeric list
        // An absent vector has a count of 0.
        return offset != 0 ? readVectorLength(offset) : 0;
    }

}
