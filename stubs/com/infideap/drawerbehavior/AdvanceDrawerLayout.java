/*
 * Stand-in for the drawer-behavior library's AdvanceDrawerLayout (not served here), under the
 * names the app's code calls: a DrawerLayout that scales, raises and rounds its content as a
 * drawer slides open.
 */
package com.infideap.drawerbehavior;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;
import java.util.Map;

public class AdvanceDrawerLayout extends DrawerLayout {
    /** Per drawer side: the content's scale, elevation and corner radius when the drawer is open. */
    private final Map<Integer, float[]> settings = new HashMap<>();

    public AdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                float[] setting = settings.get(side(((LayoutParams) drawerView.getLayoutParams()).gravity));
                if (setting != null) {
                    applyToContent(setting, slideOffset);
                }
            }
        });
    }

    public void setViewScale(int gravity, float scale) {
        setting(gravity)[0] = scale;
    }

    public void setViewElevation(int gravity, float elevation) {
        setting(gravity)[1] = elevation;
    }

    public void setRadius(int gravity, float radius) {
        setting(gravity)[2] = radius;
    }

    private float[] setting(int gravity) {
        float[] setting = settings.get(side(gravity));
        if (setting == null) {
            setting = new float[] {1f, 0f, 0f};
            settings.put(side(gravity), setting);
        }
        return setting;
    }

    private int side(int gravity) {
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private void applyToContent(float[] setting, float offset) {
        View content = getChildAt(0);
        float scale = 1f - (1f - setting[0]) * offset;
        content.setScaleX(scale);
        content.setScaleY(scale);
        content.setElevation(setting[1] * offset);
        final float radius = setting[2] * offset;
        content.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        content.setClipToOutline(radius > 0f);
    }
}
