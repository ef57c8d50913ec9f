/*
 * Resolves Android data binding requests for this app's sixteen layouts, turning a layout resource
 * id plus a tagged root view into the matching generated binding class. A static SparseIntArray
 * first maps each R.layout id to a local constant from 1 to 16. getDataBinder switches on that
 * constant, checks that the root view's tag is exactly the expected "layout/<name>_0" string, and
 * builds the binding on that view. getLayoutId does the reverse lookup from tag string to layout
 * id, and convertBrIdToString turns binding variable ids into names. Both use nested holder maps.
 * collectDependencies hands the runtime one further mapper to consult, from the base adapters
 * library.
 */
package com.bridevik.partnerapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bridevik.partnerapp.databinding.ActivityContactDetailsBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityDashboardBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityHomeDeliveryBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityLocationPickerBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityLoginBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityOrderBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityOtpBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityProfileBindingImpl;
import com.bridevik.partnerapp.databinding.ActivityStoreDetailsBindingImpl;
import com.bridevik.partnerapp.databinding.AppBarDashboardBindingImpl;
import com.bridevik.partnerapp.databinding.FragmentDashboardBindingImpl;
import com.bridevik.partnerapp.databinding.LayoutDaysBindingImpl;
import com.bridevik.partnerapp.databinding.LayoutOrderHistoryBindingImpl;
import com.bridevik.partnerapp.databinding.ManualItemStep1FragmentBindingImpl;
import com.bridevik.partnerapp.databinding.ManualItemStep2FragmentBindingImpl;
import com.bridevik.partnerapp.databinding.NavHeaderDashboardBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id and valued by the local constants below. SparseIntArray.get returns 0
     * for an id it lacks, and getDataBinder reads 0 as "not one of these layouts". Because of
     * that, no constant may ever be 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP;
    /**
     * Local constants run from 1 to 16, one per layout, and are used only as switch keys in
     * getDataBinder. A new layout needs a new unique positive value here, a put in the static
     * block, a switch case, and a tag entry in InnerLayoutIdLookup.
     */
    private static final int LAYOUT_ACTIVITYCONTACTDETAILS = 1;
    private static final int LAYOUT_ACTIVITYDASHBOARD = 2;
    private static final int LAYOUT_ACTIVITYHOMEDELIVERY = 3;
    private static final int LAYOUT_ACTIVITYLOCATIONPICKER = 4;
    private static final int LAYOUT_ACTIVITYLOGIN = 5;
    private static final int LAYOUT_ACTIVITYORDER = 6;
    private static final int LAYOUT_ACTIVITYOTP = 7;
    private static final int LAYOUT_ACTIVITYPROFILE = 8;
    private static final int LAYOUT_ACTIVITYSTOREDETAILS = 9;
    private static final int LAYOUT_APPBARDASHBOARD = 10;
    private static final int LAYOUT_FRAGMENTDASHBOARD = 11;
    private static final int LAYOUT_LAYOUTDAYS = 12;
    private static final int LAYOUT_LAYOUTORDERHISTORY = 13;
    private static final int LAYOUT_MANUALITEMSTEP1FRAGMENT = 14;
    private static final int LAYOUT_MANUALITEMSTEP2FRAGMENT = 15;
    private static final int LAYOUT_NAVHEADERDASHBOARD = 16;

    static {
        // The capacity matches the sixteen puts below. If two R.layout ids were equal, the later
        // put would overwrite the earlier one, leaving one switch case unreachable.
        INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_details, LAYOUT_ACTIVITYCONTACTDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_delivery, LAYOUT_ACTIVITYHOMEDELIVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_location_picker, LAYOUT_ACTIVITYLOCATIONPICKER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_otp, LAYOUT_ACTIVITYOTP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_profile, LAYOUT_ACTIVITYPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_store_details, LAYOUT_ACTIVITYSTOREDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_dashboard, LAYOUT_APPBARDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_days, LAYOUT_LAYOUTDAYS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_order_history, LAYOUT_LAYOUTORDERHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_item_step1_fragment, LAYOUT_MANUALITEMSTEP1FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.manual_item_step2_fragment, LAYOUT_MANUALITEMSTEP2FRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_header_dashboard, LAYOUT_NAVHEADERDASHBOARD);
    }

    /**
     * Builds the binding for a single root view. Example: R.layout.activity_login maps to 5, the
     * view's tag must then equal "layout/activity_login_0", and ActivityLoginBindingImpl is
     * created on that view. Any other non-null tag throws IllegalArgumentException naming the
     * layout and the tag received.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        // An id missing from the lookup comes back as 0. That skips the whole block and returns
        // null, without ever reading the view's tag.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is required for every known layout, and this check runs before the switch. A
            // missing tag therefore throws RuntimeException, not the per-layout
            // IllegalArgumentException.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYCONTACTDETAILS:
                    // equals is called on the literal, so a tag of another type just fails the
                    // comparison and reaches the throw below, with no cast error. The match must
                    // be exact, including the "_0" suffix.
                    if ("layout/activity_contact_details_0".equals(tag)) {
                        return new ActivityContactDetailsBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_contact_details is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYDASHBOARD:
                    if ("layout/activity_dashboard_0".equals(tag)) {
                        return new ActivityDashboardBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYHOMEDELIVERY:
                    if ("layout/activity_home_delivery_0".equals(tag)) {
                        return new ActivityHomeDeliveryBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_home_delivery is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYLOCATIONPICKER:
                    if ("layout/activity_location_picker_0".equals(tag)) {
                        return new ActivityLocationPickerBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_location_picker is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYLOGIN:
                    if ("layout/activity_login_0".equals(tag)) {
                        return new ActivityLoginBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYORDER:
                    if ("layout/activity_order_0".equals(tag)) {
                        return new ActivityOrderBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYOTP:
                    if ("layout/activity_otp_0".equals(tag)) {
                        return new ActivityOtpBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_otp is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYPROFILE:
                    if ("layout/activity_profile_0".equals(tag)) {
                        return new ActivityProfileBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_profile is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYSTOREDETAILS:
                    if ("layout/activity_store_details_0".equals(tag)) {
                        return new ActivityStoreDetailsBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_store_details is invalid. Received: " + tag);
                case LAYOUT_APPBARDASHBOARD:
                    if ("layout/app_bar_dashboard_0".equals(tag)) {
                        return new AppBarDashboardBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for app_bar_dashboard is invalid. Received: " + tag);
                case LAYOUT_FRAGMENTDASHBOARD:
                    if ("layout/fragment_dashboard_0".equals(tag)) {
                        return new FragmentDashboardBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
                case LAYOUT_LAYOUTDAYS:
                    if ("layout/layout_days_0".equals(tag)) {
                        return new LayoutDaysBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_days is invalid. Received: " + tag);
                case LAYOUT_LAYOUTORDERHISTORY:
                    if ("layout/layout_order_history_0".equals(tag)) {
                        return new LayoutOrderHistoryBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_order_history is invalid. Received: " + tag);
                case LAYOUT_MANUALITEMSTEP1FRAGMENT:
                    if ("layout/manual_item_step1_fragment_0".equals(tag)) {
                        return new ManualItemStep1FragmentBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for manual_item_step1_fragment is invalid. Received: " + tag);
                case LAYOUT_MANUALITEMSTEP2FRAGMENT:
                    if ("layout/manual_item_step2_fragment_0".equals(tag)) {
                        return new ManualItemStep2FragmentBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for manual_item_step2_fragment is invalid. Received: " + tag);
                case LAYOUT_NAVHEADERDASHBOARD:
                    if ("layout/nav_header_dashboard_0".equals(tag)) {
                        return new NavHeaderDashboardBindingImpl(dataBindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for nav_header_dashboard is invalid. Received: " + tag);
            }
        }
        // Reached only for layout ids outside the lookup. Every constant from 1 to 16 has a case
        // that either returns or throws, so known ids never fall through to here.
        return null;
    }

    /**
     * Multi-view variant that never builds a binding for these layouts. It returns null when views
     * is null or empty, when the layout is unknown, or when views[0] has a tag. It throws only for
     * a known layout whose first view is untagged. The short-circuit order guarantees views[0] is
     * read only on a non-empty array. Example: a two-view array for activity_order with an
     * untagged views[0] throws RuntimeException.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0 || INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Reverse lookup from a root view tag to its R.layout id, with 0 meaning "unknown". Example:
     * "layout/activity_otp_0" gives R.layout.activity_otp, while "layout/activity_otp_1" is not a
     * key and gives 0.
     */
    @Override
    public int getLayoutId(String tag) {
        int returnVal = 0;
        // A null tag returns 0 without touching InnerLayoutIdLookup, so its map is never
        // initialized by a null query.
        if (tag == null) {
            return 0;
        }
        // HashMap.get returns null for a tag it does not hold. The null check below keeps that
        // from being unboxed, which would throw NullPointerException, and leaves returnVal at 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        if (tmpVal != null) {
            returnVal = tmpVal;
        }
        return returnVal;
    }

    /**
     * Looks the id up in InnerBrLookup. Ids other than 0 and 1 are absent, and SparseArray.get
     * then returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Extra mappers the data binding runtime should also consult. A fresh base adapters mapper is
     * built and returned in a new single-element list on every call.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Holder class whose static block runs only when sKeys is first touched, by Java class
     * initialization rules. The table is thus built on the first convertBrIdToString call. The
     * private constructor keeps it from being instantiated.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        private InnerBrLookup() {
        }

        static {
            // These pairs must match the constants in BR (_all is 0, viewmodel is 1), or
            // convertBrIdToString would report the wrong name.
            sKeys.put(0, "_all");
            sKeys.put(1, "viewmodel");
        }
    }

    /**
     * Same holder pattern for the tag-to-layout map, initialized on the first getLayoutId call
     * with a non-null tag.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<>(16);

        private InnerLayoutIdLookup() {
        }

        static {
            // Each key must equal the tag string that getDataBinder tests for the same layout. If
            // one changed without the other, getLayoutId would return an id whose binding then
            // fails the tag check.
            sKeys.put("layout/activity_contact_details_0", R.layout.activity_contact_details);
            sKeys.put("layout/activity_dashboard_0", R.layout.activity_dashboard);
            sKeys.put("layout/activity_home_delivery_0", R.layout.activity_home_delivery);
            sKeys.put("layout/activity_location_picker_0", R.layout.activity_location_picker);
            sKeys.put("layout/activity_login_0", R.layout.activity_login);
            sKeys.put("layout/activity_order_0", R.layout.activity_order);
            sKeys.put("layout/activity_otp_0", R.layout.activity_otp);
            sKeys.put("layout/activity_profile_0", R.layout.activity_profile);
            sKeys.put("layout/activity_store_details_0", R.layout.activity_store_details);
            sKeys.put("layout/app_bar_dashboard_0", R.layout.app_bar_dashboard);
            sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
            sKeys.put("layout/layout_days_0", R.layout.layout_days);
            sKeys.put("layout/layout_order_history_0", R.layout.layout_order_history);
            sKeys.put("layout/manual_item_step1_fragment_0", R.layout.manual_item_step1_fragment);
            sKeys.put("layout/manual_item_step2_fragment_0", R.layout.manual_item_step2_fragment);
            sKeys.put("layout/nav_header_dashboard_0", R.layout.nav_header_dashboard);
        }
    }
}
