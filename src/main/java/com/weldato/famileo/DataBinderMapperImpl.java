/*
 * Builds the generated binding objects for six activity layouts from an inflated root view,
 * checking that the view's tag matches the layout id it is passed with. The static layoutIds table
 * is filled once at class load, and every getDataBinder call reads it. getLayoutId maps a tag
 * string back to its layout resource. collectDependencies adds the base adapters mapper so the
 * data binding runtime can also consult it.
 */
package com.weldato.famileo;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActivityEditPasswordBinding;
import databinding.ActivityEditProfileBinding;
import databinding.ActivityFaqBinding;
import databinding.ActivityGazetteDateBinding;
import databinding.ActivitySignUpStep1Binding;
import databinding.ActivityTerminationBinding;

import resources.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the local index used in getDataBinder
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    // Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
    // mean that the layout does not belong to this mapper.
    layoutIds.put(R.layout.activity_edit_password, 1);
    layoutIds.put(R.layout.activity_edit_profile, 2);
    layoutIds.put(R.layout.activity_faq, 3);
    layoutIds.put(R.layout.activity_gazette_date, 4);
    layoutIds.put(R.layout.activity_sign_up_step_1, 5);
    layoutIds.put(R.layout.activity_termination, 6);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The list holds exactly one mapper, which is why the capacity is 1.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // An unknown layout id gives 0 here, fails the check below, and the method returns null
    // without reading the view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // For a layout this mapper owns, an untagged root view throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must equal the string exactly, including the "_0" suffix. For example, a view
          // tagged "layout/activity_faq_0" passed with R.layout.activity_edit_password reaches
          // case 1, fails this test and throws with "Received: layout/activity_faq_0".
          if ("layout/activity_edit_password_0".equals(tag)) {
            return new ActivityEditPasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_password is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new ActivityFaqBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_gazette_date_0".equals(tag)) {
            return new ActivityGazetteDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_gazette_date is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_sign_up_step_1_0".equals(tag)) {
            return new ActivitySignUpStep1Binding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_up_step_1 is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_termination_0".equals(tag)) {
            return new ActivityTerminationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_termination is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for layout ids missing from layoutIds, since every case either returns
    // or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns early, so views[0] below is never read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Each path here that does not throw ends in the null
      // return below.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The tags that getDataBinder accepts, back to their layouts; 0 for any other tag.
    if ("layout/activity_edit_password_0".equals(tag)) return R.layout.activity_edit_password;
    if ("layout/activity_edit_profile_0".equals(tag)) return R.layout.activity_edit_profile;
    if ("layout/activity_faq_0".equals(tag)) return R.layout.activity_faq;
    if ("layout/activity_gazette_date_0".equals(tag)) return R.layout.activity_gazette_date;
    if ("layout/activity_sign_up_step_1_0".equals(tag)) return R.layout.activity_sign_up_step_1;
    if ("layout/activity_termination_0".equals(tag)) return R.layout.activity_termination;
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // These layouts declare no variables, so only BR id 0 (_all) has a name.
    return localId == 0 ? "_all" : null;
  }
}
