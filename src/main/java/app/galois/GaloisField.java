/*
 * Builds the exponent and logarithm tables of a binary extension field from a primitive
 * polynomial, and multiplies elements by adding their logarithms. Shared static fields cover
 * fields of 16, 64, 256, 1024 and 4096 elements.
 */
package app.galois;

public final class GaloisField {
    public static final GaloisField FIELD_4201;
    public static final GaloisField FIELD_1033;
    public static final GaloisField FIELD_67;
    public static final GaloisField FIELD_19;
    public static final GaloisField FIELD_285;
    public static final GaloisField FIELD_301;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GaloisPolynomial generatorPolynomial;

    static {
        FIELD_4201 = new GaloisField(4201, 4096, 1);
        FIELD_1033 = new GaloisField(1033, 1024, 1);
        FIELD_67 = new GaloisField(67, 64, 1);
        FIELD_19 = new GaloisField(19, 16, 1);
        FIELD_285 = new GaloisField(285, 256, 0);
        FIELD_301 = new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitive, int size, int generatorBase) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = generatorBase;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int value = 1;
        // Each step doubles the value; once it reaches size, it XORs in the polynomial and masks
        // to the field width. For FIELD_19 the table runs 1, 2, 4, 8, then 16 becomes (16 ^ 19) &
        // 15 = 3.
        for (int index = 0; index < size; index++) {
            expTable[index] = value;
            if ((value <<= 1) >= size) {
                value = (value ^ primitive) & (size - 1);
            }
        }
        // The loop stops one short, so logTable[1] stays 0 instead of size-1 when the sequence
        // wraps back to 1. logTable[0] is never set and stays 0.
        for (int index = 0; index < size - 1; index++) {
            logTable[expTable[index]] = index;
        }
        this.generatorPolynomial = new GaloisPolynomial(this, new int[]{0});
    }

    public final int multiply(int a, int b) {
        // Exponents add modulo size-1. In FIELD_19, 2 times 8 is exp[1 + 3] = exp[4] = 3.
        return (a == 0 || b == 0) ? 0 : this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
    }

    @Override
    public final String toString() {

        // FIELD_19 prints as GF(0x13,16).
        return new StringBuilder("GF(0x").append(Integer.toHexString(this.primitive)).append(',').append(this.size).append(')').toString();
    }
}
