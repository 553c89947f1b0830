/*
 * Joins any number of same-typed arrays into one new array, in argument order.
 */
package app.pkg;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class ArrayUtils {

    public static <T> T[] concatArrays(T[]... arrays) {
        int i;
        if (arrays.length == 0) {
            // With no arguments, it returns an empty array of the varargs element type.
            return (T[]) Array.newInstance(arrays.getClass().getComponentType().getComponentType(), 0);
        }
        int newLen = 0;
        for (int i2 = 0; i2 < arrays.length; i2++) {
            newLen += arrays[i2].length;
        }
        // copyOf keeps the first array's runtime type and pads it with nulls up to the total
        // length. For example, [a,b] plus [c] gives [a,b,null], and the loop then writes c at
        // index 2.
        T[] result = Arrays.copyOf(arrays[0], newLen);
        int index = arrays[0].length;
        for (i = 1; i < arrays.length; i++) {
            Object[] objArr = arrays[i];
            System.arraycopy(objArr, 0, result, index, objArr.length);
            index += objArr.length;
        }
        return result;
    }
}
