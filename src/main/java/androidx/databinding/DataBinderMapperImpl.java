package androidx.databinding;

/** What the data binding compiler generates for the app: DataBindingUtil loads this class and looks
 *  every layout up through the app's own mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bridevik.partnerapp.DataBinderMapperImpl());
    }
}
