/*
 * Mutable two-value tuple whose equality and hash are built from both members, with null allowed
 * in either.
 */
package unnamed;

public final class Pair2<A, B> {
  /**
   * Public and mutable, so changing a member after the pair is used as a hash key changes its
   * hash.
   */
  public A first;
  public B second;

  public Pair2(A first, B second) {
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }

    Pair2<?, ?> other = (Pair2<?, ?>) obj;
    // Null-safe member comparison: two null firsts match, but a null and a non-null never do.
    if (this.first == null) {
      if (other.first != null) {
        return false;
      }
    } else if (!this.first.equals(other.first)) {
      return false;
    }

    if (this.second == null) {
      if (other.second != null) {
        return false;
      }
    } else if (!this.second.equals(other.second)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Example: with first null and second hashing to 5, the result is 31*(31*1+0)+5 = 966.
    result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());
    result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());

    return result;
  }

  public static <A, B> Pair2<A, B> of(A first, B second) {
    return new Pair2<A, B>(first, second);
  }

  public A getFirst() {
    return this.first;
  }

  public B getSecond() {
    return this.second;
  }

}
