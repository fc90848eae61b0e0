// Stand-in for the Maps renderer of Google Play services, which this host lacks: without it
// BitmapDescriptorFactory throws "IBitmapDescriptorFactory is not initialized". Registered for
// Robolectric in src/test/resources/robolectric.properties; a marker image is kept as the bitmap itself.
package stubs;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(BitmapDescriptorFactory.class)
public class ShadowBitmapDescriptorFactory {

    @Implementation
    protected static BitmapDescriptor fromBitmap(Bitmap image) {
        // Unlike Play services, which builds the descriptor in the Maps renderer, this wraps the
        // Bitmap itself.
        return new BitmapDescriptor(ObjectWrapper.wrap(image));
    }

    @Implementation
    protected static BitmapDescriptor fromResource(int resourceId) {
        return fromBitmap(BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), resourceId));
    }
}
