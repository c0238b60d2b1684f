package androidx.databinding;

/**
 * The mapper DataBindingUtil reads (the data-binding compiler normally writes it): the app's mapper and
 * the binding modules of the first commit, each with its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new flc.ast.DataBinderMapperImpl());
        addMapper(new com.valtaza.doc.selector.DataBinderMapperImpl());
        addMapper(new com.valtaza.pdf.lib.DataBinderMapperImpl());
    }
}
