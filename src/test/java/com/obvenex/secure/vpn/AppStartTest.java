/*
 * Robolectric tests of app start-up. Building ControllerActivity through setup() runs it to
 * resumed, which creates the application, the nav host and its first destination. One test checks
 * the start screen and the application's component. The other checks that SharedViewModel comes
 * from Hilt's factories with a saved-state handle, for both the activity and the home fragment.
 */
package com.obvenex.secure.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.savedstate.SavedStateRegistry;

import com.obvenex.secure.vpn.ui.activity.ControllerActivity;
import com.obvenex.secure.vpn.ui.fragment.HomeFragment;
import com.obvenex.secure.vpn.ui.viewmodel.SharedViewModel;

import free.vpn.proxy.unblock.vpnone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Looks the nav host up by its container id in the activity's fragment manager; the cast fails
     * if another fragment type sits there.
     */
    private static NavHostFragment navHost(ControllerActivity activity) {
        return (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** J1: MyApp and the launcher activity start, and the nav host shows the home screen. */
    @Test
    public void appStartsOnHome() {
        ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();

        assertTrue(((MyApp) RuntimeEnvironment.getApplication()).generatedComponent() instanceof AppComponent);
        assertEquals(R.id.homeFragment, navHost(activity).getNavController().getCurrentDestination().getId());
        // the settings store that MyApp builds answers the home screen's saved-server lookup
        assertEquals("No Server Selected", ((TextView) activity.findViewById(R.id.sever_name)).getText().toString());
    }

    /**
     * J11: the activity's and the home fragment's default factories make SharedViewModel through
     * AppComponent's map, which gives it a SavedStateHandle registered under its key.
     */
    @Test
    public void sharedViewModelIsMadeThroughTheComponentsMap() {
        ControllerActivity activity = Robolectric.buildActivity(ControllerActivity.class).setup().get();
        // The primary navigation fragment of the nav host's child manager is the destination on
        // screen, here the home fragment.
        Fragment home = navHost(activity).getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(home instanceof HomeFragment);
        String key = SharedViewModel.class.getCanonicalName();

        SharedViewModel ofActivity = new ViewModelProvider(activity).get(SharedViewModel.class);
        SharedViewModel ofHome = new ViewModelProvider(home).get(SharedViewModel.class);

        // The two providers use different stores, the activity's and the fragment's, so each gets
        // its own instance.
        assertNotSame(ofActivity, ofHome);
        assertHandleRegistered(activity.getSavedStateRegistry(), key);
        assertHandleRegistered(home.getSavedStateRegistry(), key);
    }

    /**
     * registerSavedStateProvider throws IllegalArgumentException when the key is already taken. So
     * the expected exception proves that the view model's handle was registered under that key
     * first.
     */
    private static void assertHandleRegistered(SavedStateRegistry registry, String key) {
        assertThrows(IllegalArgumentException.class, () -> registry.registerSavedStateProvider(key, Bundle::new));
    }
}
