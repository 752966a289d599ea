/*
 * Stands in for LocalActivityManager inside TabActivity. Each tab id maps to one
 * ActivityController, which is built, parented and started the first time startActivity sees that
 * id and only resumed after that. The id of the showing tab is kept in currentId. The dispatch
 * methods use currentId to pass resume and pause on to that tab alone, while destroy reaches every
 * tab ever started. RealTabActivity makes TabActivity ask this same manager for its current
 * activity.
 */
package com.huawei.g3android;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The host's part of TabActivity: Robolectric cannot launch embedded activities through
 * ActivityThread, so this starts each tab's activity with an ActivityController, with the tab
 * activity as its parent, and hands its window to the TabHost as the system would. RealTabActivity,
 * RealTabHost and RealTabSpec replace Robolectric's own shadows of those classes, so the platform's
 * TabActivity and TabHost run as on a phone.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager
{
    /**
     * The platform LocalActivityManager behind this shadow; its mParent field holds the tab
     * activity that owns it, and that value is copied into each child.
     */
    @RealObject
    private LocalActivityManager realObject;

    /**
     * One controller per tab id, kept for reuse. LinkedHashMap keeps first-start order, so
     * dispatchDestroy destroys tabs in the order they were opened.
     */
    private final Map<String, ActivityController<? extends Activity>> controllers =
            new LinkedHashMap<String, ActivityController<? extends Activity>>();

    /**
     * Null until the first startActivity and again after dispatchDestroy; it is only set after its
     * controller is in the map.
     */
    private String currentId;

    @Implementation
    protected Window startActivity(String id, Intent intent)
    {
        ActivityController<? extends Activity> controller = controllers.get(id);
        ActivityController<? extends Activity> previous = null == currentId ? null : controllers.get(currentId);
        // Switching tabs pauses the tab that was showing. Starting the showing tab again skips the
        // pause, so that activity only gets another resume.
        if (null != previous && previous != controller)
        {
            previous.pause();
        }
        if (null == controller)
        {
            try
            {
                // The intent must name its component; the activity class is loaded by that name.
                controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException(e);
            }
            controller.create();
            // The parent is copied after create() and before start(), so getParent() returns the
            // tab activity from onStart on, but not yet in onCreate.
            Activity parent = ReflectionHelpers.getField(realObject, "mParent");
            ReflectionHelpers.setField(Activity.class, controller.get(), "mParent", parent);
            controller.start().postCreate(null);
            controllers.put(id, controller);
        }
        // Runs for new and reused tabs alike, so a tab coming back into view is resumed.
        controller.resume();
        currentId = id;
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id)
    {
        ActivityController<? extends Activity> controller = controllers.get(id);
        return null == controller ? null : controller.get();
    }

    @Implementation
    protected Activity getCurrentActivity()
    {
        return null == currentId ? null : getActivity(currentId);
    }

    @Implementation
    protected String getCurrentId()
    {
        return currentId;
    }

    @Implementation
    protected void dispatchResume()
    {
        if (null != currentId)
        {
            // Never null here, because currentId only names ids already put in the map.
            controllers.get(currentId).resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing)
    {
        if (null != currentId)
        {
            controllers.get(currentId).pause();
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing)
    {
        // Every tab ever started is destroyed, including paused ones, not just the current tab.
        for (ActivityController<? extends Activity> controller : controllers.values())
        {
            controller.destroy();
        }
        controllers.clear();
        currentId = null;
    }

    @Implements(TabHost.class)
    public static class RealTabHost extends org.robolectric.shadows.ShadowViewGroup
    {
        @RealObject
        private TabHost tabHost;

        /** Runs TabHost's own constructor, which the inherited View shadow would replace. */
        @Implementation
        protected void __constructor__(android.content.Context context, android.util.AttributeSet attrs,
                int defStyleAttr, int defStyleRes)
        {
            // Calls TabHost's real constructor with the same four arguments, so its fields and
            // child lookup are set up as on a device.
            org.robolectric.shadow.api.Shadow.invokeConstructor(TabHost.class, tabHost,
                    ReflectionHelpers.ClassParameter.from(android.content.Context.class, context),
                    ReflectionHelpers.ClassParameter.from(android.util.AttributeSet.class, attrs),
                    ReflectionHelpers.ClassParameter.from(int.class, defStyleAttr),
                    ReflectionHelpers.ClassParameter.from(int.class, defStyleRes));
        }
    }

    @Implements(android.app.TabActivity.class)
    public static class RealTabActivity extends org.robolectric.shadows.ShadowActivityGroup
    {
        @RealObject
        private android.app.TabActivity tabActivity;

        @Implementation
        @Override
        protected Activity getCurrentActivity()
        {
            // Goes through the manager, so the answer comes from this shadow's getCurrentActivity
            // and the tab that currentId names.
            return tabActivity.getLocalActivityManager().getCurrentActivity();
        }
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }
}
