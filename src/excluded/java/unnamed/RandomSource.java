/*
 * Abstract RandomBase whose subclasses supply the java.util.Random through random().
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends RandomBase {
    public abstract Random random();

    public RandomSource() {
        super(0);
    }
}
