/*
 * A float property adapter that reads and writes one View attribute chosen by propertyIndex: 0
 * alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and any other value rotationY.
 */
package unnamed;

import android.view.View;

public final class ViewFloatProperty extends ViewModelHelper {
    public final int propertyIndex;

    public ViewFloatProperty(int propertyIndex) {
        super(0);
        this.propertyIndex = propertyIndex;
    }

    @Override
    public final void setValue(ee1 target, float f) {
        // target is cast through Object to View, so it must actually be a View, or a
        // ClassCastException is thrown.
        switch (this.propertyIndex) {
            case 0:
                ((View) (Object) target).setAlpha(f);
                return;
            case 1:
                ((View) (Object) target).setScaleX(f);
                return;
            case 2:
                ((View) (Object) target).setScaleY(f);
                return;
            case 3:
                ((View) (Object) target).setRotation(f);
                return;
            case 4:
                ((View) (Object) target).setRotationX(f);
                return;
            default:
                ((View) (Object) target).setRotationY(f);
                return;
        }
    }

    @Override
    public final float getValue(Object obj) {
        // This uses the same index mapping as setValue, so a value written with one index is read
        // back from the same attribute.
        switch (this.propertyIndex) {
            case 0:
                return ((View) obj).getAlpha();
            case 1:
                return ((View) obj).getScaleX();
            case 2:
                return ((View) obj).getScaleY();
            case 3:
                return ((View) obj).getRotation();
            case 4:
                return ((View) obj).getRotationX();
            default:
                return ((View) obj).getRotationY();
        }
    }
}
