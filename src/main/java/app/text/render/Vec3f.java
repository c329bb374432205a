/*
 * A three-float vector whose fields can be changed. Equality requires an exact match of each
 * component, and the hash is built from each component's bit pattern.
 */
package app.text.render;

import app.watchface.util.Strings;

public class Vec3f {
  public float x;

  public float y;

  public float z;

  public Vec3f() {
  }

  public Vec3f(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  public void set(float x, float y, float z) {
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }

    if (o instanceof Vec3f) {
      Vec3f vec = (Vec3f) o;
      // Compares with ==, so NaN components never match except through the identity check above.
      return this.x == vec.x && this.y == vec.y && this.z == vec.z;
    }
    
    return false;
  }
  
  @Override
  public int hashCode() {
    int hash = 7 * 31;
    final int outerPrime = 31;
    final int innerPrime = 31;

    // Altogether the hash is 31 * (31 * (217 + bits(x)) + bits(y)) + bits(z), wrapping on int
    // overflow.
    hash = outerPrime * (hash + Float.floatToIntBits(this.x));
    hash = innerPrime * (hash + Float.floatToIntBits(this.y));
    hash += Float.floatToIntBits(this.z);

    return hash;
  }

  @Override
  public String toString() {
    return Strings.newStringBuilder("Vec3f[").append(x).append(", ").append(y).append(", ").append(z).append("]").toString();
  }
}
