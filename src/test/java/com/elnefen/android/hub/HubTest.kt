/*
 * Robolectric tests of three helpers: Either running only the branch for the side it holds, the
 * permission checks on a Context, and String.addGETParam. The tests rely only on what these calls
 * return and on permissions granted through the application's shadow.
 */
package com.elnefen.android.hub

import android.Manifest
import org.robolectric.RuntimeEnvironment
import com.elnefen.android.hub.androidutils.permissions.hasAllPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HubTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun eitherRunsTheSideItHolds() {
        val seen = mutableListOf<String>()
        val right: Either<Int, String> = Either.right("ok")
        val left: Either<Int, String> = Either.left(4)
        // Each call runs only the lambda for the side the value holds, so the list records "Rok"
        // and then "L4".
        right.either({ seen += "L$it" }, { seen += "R$it" })
        left.either({ seen += "L$it" }, { seen += "R$it" })
        assertEquals(listOf("Rok", "L4"), seen)
        assertTrue(right.isRight() && left.isLeft())
        assertNull(right.leftOrNull())
        assertEquals(4, left.leftOrNull())
    }

    @Test
    fun permissionsNeedEveryGrant() {
        val app = RuntimeEnvironment.getApplication()
        // With no permissions named, nothing is required, and the check is asserted to pass.
        assertTrue(app.hasAllPermissions())
        // Nothing is granted yet, so the location check fails.
        assertFalse(app.hasLocationAndBackgroundLocationPermissions())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Fine location alone is not enough when camera is also named: every permission given must
        // be granted.
        assertFalse(app.hasAllPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA))
        // The combined location check still fails with fine location only, and passes once
        // background location is also granted.
        assertFalse(app.hasLocationAndBackgroundLocationPermissions())
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        assertTrue(app.hasLocationAndBackgroundLocationPermissions())
    }

    @Test
    fun addGETParamEncodesAndLeavesNonUrlsAlone() {
        // The new pair is appended after the existing query with &, and the space is encoded as
        // %20, not +.
        assertEquals("https://a.example/p?x=1&q=a%20b", "https://a.example/p?x=1".addGETParam("q", "a b"))
        // Input that is not a URL comes back unchanged.
        assertEquals("not a url", "not a url".addGETParam("q", "1"))
    }
}
