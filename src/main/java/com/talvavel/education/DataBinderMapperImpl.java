/*
 * Turns an inflated layout root into its generated binding: getDataBinder maps the resource layout
 * id to a small local code, checks the root's tag against the one expected string and constructs
 * the matching Impl. getLayoutId goes the other way, from a tag to the resource id, and
 * convertBrIdToString names a BR variable id. collectDependencies hands over the base-adapters
 * mapper so it is searched too. The switch and both lookup tables list the same eleven layouts; a
 * layout missing from one of them gives 0 or null instead of a binding.
 */
package com.talvavel.education;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talvavel.education.databinding.ActivityBuyvipBindingImpl;
import com.talvavel.education.databinding.ActivityDetailBindingImpl;
import com.talvavel.education.databinding.ActivityIjkPlayerBindingImpl;
import com.talvavel.education.databinding.ActivityLoginBindingImpl;
import com.talvavel.education.databinding.ActivityMainBindingImpl;
import com.talvavel.education.databinding.ActivityPlayBindingImpl;
import com.talvavel.education.databinding.ActivitySearchBindingImpl;
import com.talvavel.education.databinding.FragmentTypeVideoBindingImpl;
import com.talvavel.education.databinding.FragmentTypeVideoR24BindingImpl;
import com.talvavel.education.databinding.FragmentUserBindingImpl;
import com.talvavel.education.databinding.OperateDataBindingImpl;

import java.lang.Integer;
import java.lang.Object;
import java.lang.Override;
import java.lang.RuntimeException;
import java.lang.String;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps each binding layout to its Impl class. A layout's root must carry the tag
 * "layout/<name>_0"; layouts not listed here (tv_web_view) give null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means the
   * layout does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYBUYVIP = 1;

  private static final int LAYOUT_ACTIVITYDETAIL = 2;

  private static final int LAYOUT_ACTIVITYIJKPLAYER = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYPLAY = 6;

  private static final int LAYOUT_ACTIVITYSEARCH = 7;

  private static final int LAYOUT_FRAGMENTTYPEVIDEO = 8;

  private static final int LAYOUT_FRAGMENTTYPEVIDEOR24 = 9;

  private static final int LAYOUT_FRAGMENTUSER = 10;

  private static final int LAYOUT_OPERATEDATA = 11;

  /**
   * Maps the large R.layout resource ids to the dense codes 1 to 11 that the switch uses; sized
   * for its eleven entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.activity_buyvip, LAYOUT_ACTIVITYBUYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.activity_ijk_player, LAYOUT_ACTIVITYIJKPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.activity_play, LAYOUT_ACTIVITYPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.fragment_type_video, LAYOUT_FRAGMENTTYPEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.fragment_type_video_r24, LAYOUT_FRAGMENTTYPEVIDEOR24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.fragment_user, LAYOUT_FRAGMENTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.talvavel.education.R.layout.operate_data, LAYOUT_OPERATEDATA);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: activity_login's resource id yields 4, while a layout id from another module yields
    // 0 and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root without a tag cannot be matched to any layout variant, so the call fails loudly
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string; any other tag on a known layout, such as a
      // different numeric suffix, throws IllegalArgumentException rather than building the wrong
      // class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBUYVIP: {
          // equals is called on the constant, so a tag that is not a String simply fails the match
          // instead of throwing a cast error.
          if ("layout/activity_buyvip_0".equals(tag)) {
            return new ActivityBuyvipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buyvip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL: {
          if ("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIJKPLAYER: {
          if ("layout/activity_ijk_player_0".equals(tag)) {
            return new ActivityIjkPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ijk_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAY: {
          if ("layout/activity_play_0".equals(tag)) {
            return new ActivityPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTYPEVIDEO: {
          if ("layout/fragment_type_video_0".equals(tag)) {
            return new FragmentTypeVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_type_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTYPEVIDEOR24: {
          if ("layout/fragment_type_video_r24_0".equals(tag)) {
            return new FragmentTypeVideoR24BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_type_video_r24 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSER: {
          if ("layout/fragment_user_0".equals(tag)) {
            return new FragmentUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
        }
        case  LAYOUT_OPERATEDATA: {
          if ("layout/operate_data_0".equals(tag)) {
            return new OperateDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for operate_data is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layouts outside INTERNAL_LAYOUT_ID_LOOKUP; MergedDataBinderMapper then tries its
    // other mappers.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root, so a view array never maps to a binding.
    return null;
  }

  /**
   * Used when an already inflated view is bound: its root tag, e.g. "layout/fragment_user_0", is
   * turned back into R.layout.fragment_user; a null or unknown tag gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for ids outside the five BR entries, e.g. 5 or -1.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Listing the base-adapters mapper lets MergedDataBinderMapper add it as well, so lookups reach
   * both; a new instance and list are made on each call, sized for the single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the table is built only on first use, when convertBrIdToString first
   * runs.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the BR constants 0 to 4, so this table must change together with BR when a variable
     * is added.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.bookdata, "bookdata");
      sKeys.put(BR.mainvideo, "mainvideo");
      sKeys.put(BR.currentvideo, "currentvideo");
      sKeys.put(BR.videodata, "videodata");
    }
  }

  /**
   * Built lazily like InnerBrLookup; it inverts the switch's tag checks, keyed by tag and giving
   * the R.layout id.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      // Each tag string here must equal the one tested in getDataBinder, or getLayoutId and
      // getDataBinder disagree about that layout.
      sKeys.put("layout/activity_buyvip_0", com.talvavel.education.R.layout.activity_buyvip);
      sKeys.put("layout/activity_detail_0", com.talvavel.education.R.layout.activity_detail);
      sKeys.put("layout/activity_ijk_player_0", com.talvavel.education.R.layout.activity_ijk_player);
      sKeys.put("layout/activity_login_0", com.talvavel.education.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.talvavel.education.R.layout.activity_main);
      sKeys.put("layout/activity_play_0", com.talvavel.education.R.layout.activity_play);
      sKeys.put("layout/activity_search_0", com.talvavel.education.R.layout.activity_search);
      sKeys.put("layout/fragment_type_video_0", com.talvavel.education.R.layout.fragment_type_video);
      sKeys.put("layout/fragment_type_video_r24_0", com.talvavel.education.R.layout.fragment_type_video_r24);
      sKeys.put("layout/fragment_user_0", com.talvavel.education.R.layout.fragment_user);
      sKeys.put("layout/operate_data_0", com.talvavel.education.R.layout.operate_data);
    }
  }
}
