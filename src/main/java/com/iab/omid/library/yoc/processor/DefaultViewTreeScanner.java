/*
 * Visits the direct children of a view group and hands each one to a ViewHandler, passing itself
 * along so the handler can continue the walk. It also reports a view's on-screen bounds as JSON.
 * For a root view on API 21 or later, children are visited in ascending z order; otherwise they
 * are visited in child index order. The location array is reused by every getBounds call.
 */
package com.iab.omid.library.yoc.processor;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.yoc.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DefaultViewTreeScanner implements ViewTreeScanner {

    /**
     * Buffer filled by getLocationOnScreen, with x at index 0 and y at index 1.
     */
    public final int[] location = new int[2];

    // Groups the direct children by their z value, keeping child order within each group
    private Map<Float, ArrayList<View>> splitViewsByZIndex(ViewGroup viewGroup) {
        // HashMap keys have no order, so traverse sorts them afterwards.
        final Map<Float, ArrayList<View>> viewMap = new HashMap<>();
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View v = viewGroup.getChildAt(i);
            // Views with equal z share one list, so children at z 0, 4, 0 give {0: [first, third],
            // 4: [second]}.
            final float z = v.getZ();
            ArrayList<View> list = viewMap.get(z);
            if (list == null) {
                list = new ArrayList<>();
                viewMap.put(z, list);
            }
            list.add(v);
        }
        return viewMap;
    }

    @Override
    public final void traverse(
            final View targetView,
            final JSONObject adSessionRootObject,
            final ViewHandler viewHandler,
            final boolean isRootView,
            final boolean hasWindowFocus) {

        // A plain view has no children to visit.
        if (!(targetView instanceof ViewGroup)) {
            return;
        }

        final ViewGroup viewGroup = (ViewGroup) targetView;

        // View.getZ exists only from API 21, so only root traversal on newer platforms uses z
        // ordering.
        if (isRootView && Build.VERSION.SDK_INT >= 21) {
            final Map<Float, ArrayList<View>> elevationMap = splitViewsByZIndex(viewGroup);
            final ArrayList<Float> zList = new ArrayList<>(elevationMap.keySet());
            // Ascending sort, so lower views are handled first and higher ones later.
            Collections.sort(zList);
            for (Float z : zList) {
                final ArrayList<View> zSortedViewList = elevationMap.get(z);
                for (View v : zSortedViewList) {
                    // Passing this lets the handler recurse into v with the same scanner.
                    viewHandler.handle(v, this, adSessionRootObject, hasWindowFocus);
                }
            }
        } else {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                final View child = viewGroup.getChildAt(i);
                viewHandler.handle(child, this, adSessionRootObject, hasWindowFocus);
            }
        }
    }

    @Override
    public final JSONObject getBounds(View view) {
        // A null view yields all-zero bounds instead of failing.
        if (view == null) {
            return JsonUtils.createViewBounds(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // Gives the screen coordinates of the top-left corner, while width and height come from
        // layout.
        view.getLocationOnScreen(location);
        return JsonUtils.createViewBounds(location[0], location[1], width, height);
    }
}
