package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name. It delegates to the app's mapper, which adds
 * the mapper of databinding-adapters as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.talvavel.education.DataBinderMapperImpl());
  }
}
