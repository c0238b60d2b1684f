/*
 * Answers the data binding framework's lookups for the app's layouts from two tables filled once
 * in the static block: layout id to entry, and root tag to layout id. getDataBinder checks that
 * the root's tag names the requested layout before it builds anything. getLayoutId answers the
 * reverse lookup and gives 0 for unknown tags. collectDependencies chains stark's mapper when that
 * class can be loaded, so layouts missing from these tables can still be resolved there.
 */
package flc.ast;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valtaza.apkextract.lib.databinding.ActivityAeSearchBindingImpl;
import com.valtaza.apkextract.lib.databinding.FragmentAeExportedBindingImpl;
import flc.ast.databinding.ActivityAppBindingImpl;
import flc.ast.databinding.ActivityAudioManagerBindingImpl;
import flc.ast.databinding.ActivityFileCompressBindingImpl;
import flc.ast.databinding.ActivityFileManagerBindingImpl;
import flc.ast.databinding.ActivityFileReceivePageBindingImpl;
import flc.ast.databinding.ActivityFileScanQrBindingImpl;
import flc.ast.databinding.ActivityFileSendBindingImpl;
import flc.ast.databinding.ActivityFileSendShowQrBindingImpl;
import flc.ast.databinding.ActivityHomeBindingImpl;
import flc.ast.databinding.ActivityImgPdfChangeBindingImpl;
import flc.ast.databinding.ActivityInputPwdBindingImpl;
import flc.ast.databinding.ActivityPrivacyFolderBindingImpl;
import flc.ast.databinding.ActivitySelectPhotoBindingImpl;
import flc.ast.databinding.ActivitySelectVideoBindingImpl;
import flc.ast.databinding.ActivitySendContactsBindingImpl;
import flc.ast.databinding.ActivitySendImgBindingImpl;
import flc.ast.databinding.ActivitySetPwdBindingImpl;
import flc.ast.databinding.ActivitySetSecureQuestionBindingImpl;
import flc.ast.databinding.ActivityTransferRecordBindingImpl;
import flc.ast.databinding.ActivityVideoFormatBindingImpl;
import flc.ast.databinding.DialogClearStyleBindingImpl;
import flc.ast.databinding.DialogCompressStyleBindingImpl;
import flc.ast.databinding.DialogDeleteStyleBindingImpl;
import flc.ast.databinding.DialogFormatStyleBindingImpl;
import flc.ast.databinding.DialogInfoStyleBindingImpl;
import flc.ast.databinding.DialogRenameStyleBindingImpl;
import flc.ast.databinding.DialogSendStyleBindingImpl;
import flc.ast.databinding.FragmentFolderBindingImpl;
import flc.ast.databinding.FragmentHomeBindingImpl;
import flc.ast.databinding.FragmentTabBindingImpl;
import flc.ast.databinding.FragmentTransferBindingImpl;
import flc.ast.databinding.ItemImgAndVideoBindingImpl;
import flc.ast.databinding.ItemRvAppStyleBindingImpl;
import flc.ast.databinding.ItemRvAudioStyleBindingImpl;
import flc.ast.databinding.ItemRvChangeRecordStyleBindingImpl;
import flc.ast.databinding.ItemRvChildAppStyleBindingImpl;
import flc.ast.databinding.ItemRvChooseAlbumStyleBindingImpl;
import flc.ast.databinding.ItemRvContactChildRecordStyleBindingImpl;
import flc.ast.databinding.ItemRvContactsRecordStyleBindingImpl;
import flc.ast.databinding.ItemRvFormatStyleBindingImpl;
import flc.ast.databinding.ItemRvImgVideoStyleBindingImpl;
import flc.ast.databinding.ItemRvPhotoChildStyleBindingImpl;
import flc.ast.databinding.ItemRvRecordStyleBindingImpl;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's binder mapper. Each layout maps to its binding class and the ids of the views its
 * constructor takes, in constructor order. The binding is built from the inflated root: each view
 * is looked up by id (an included layout is bound through DataBindingUtil) and handed to the
 * binding's public constructor with the most parameters.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by layout resource id and read by getDataBinder. It is written only in the static
     * initialiser, so it is complete before any lookup.
     */
    private static final SparseArray<Entry> ENTRIES = new SparseArray<>();
    /**
     * Maps the tag that data binding puts on a layout's root, "layout/<name>_0", back to the
     * layout id for getLayoutId.
     */
    private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    /**
     * One row of the table; viewIds[k] fills constructor parameter k + 2, after the component and
     * the root.
     */
    private static final class Entry {
        final String name;
        final Class<? extends ViewDataBinding> bindingClass;
        /**
         * Order and count must match the widest constructor's view parameters.
         */
        final int[] viewIds;

        Entry(String name, Class<? extends ViewDataBinding> bindingClass, int[] viewIds) {
            this.name = name;
            this.bindingClass = bindingClass;
            this.viewIds = viewIds;
        }
    }

    /**
     * Registers both directions at once; adding again with the same layout id or name replaces the
     * earlier value in that map.
     */
    private static void add(int layoutId, String name, Class<? extends ViewDataBinding> bindingClass, int... viewIds) {
        ENTRIES.put(layoutId, new Entry(name, bindingClass, viewIds));
        // Builds the same "layout/<name>_0" string that getDataBinder compares against, so the two
        // lookups agree.
        LAYOUT_IDS.put("layout/" + name + "_0", layoutId);
    }

    static {
        // Each id list must follow its binding's widest constructor in count and order. A list
        // that is too short makes viewIds[i - 2] run out of bounds, and two views of different
        // types listed in swapped order fail the isInstance check in getDataBinder.
        add(R.layout.activity_home, "activity_home", ActivityHomeBindingImpl.class, R.id.container, R.id.tabLayout);
        add(R.layout.activity_app, "activity_app", ActivityAppBindingImpl.class, R.id.ivBack, R.id.rvMain, R.id.ivManager, R.id.tvDelete, R.id.tvEmpty);
        add(R.layout.activity_audio_manager, "activity_audio_manager", ActivityAudioManagerBindingImpl.class, R.id.flTip, R.id.ivBack, R.id.ivCancel, R.id.rlManageAudio, R.id.titleBar, R.id.rvMain, R.id.ivManager, R.id.tvDelete, R.id.ivTransferRefresh, R.id.tvEmpty);
        add(R.layout.activity_file_manager, "activity_file_manager", ActivityFileManagerBindingImpl.class, R.id.flTip, R.id.ivBack, R.id.ivCancel, R.id.rlManageAudio, R.id.titleBar, R.id.rvMain, R.id.ivManager, R.id.tvDelete, R.id.ivTransferRefresh, R.id.tvEmpty);
        add(R.layout.activity_file_compress, "activity_file_compress", ActivityFileCompressBindingImpl.class, R.id.ivBack, R.id.ivCompress, R.id.ivDecompress, R.id.adContainerTop, R.id.rvMain, R.id.tvEmpty);
        add(R.layout.activity_file_receive_page, "activity_file_receive_page", ActivityFileReceivePageBindingImpl.class, R.id.ivBack, R.id.confirmView, R.id.mainView, R.id.seekBar);
        add(R.layout.activity_file_send, "activity_file_send", ActivityFileSendBindingImpl.class, R.id.ivBack, R.id.mainView, R.id.seekBar, R.id.tvTitle);
        // With no ids, only a constructor's first two parameters or the (component, root, int)
        // form can be filled; any view parameter would index past the empty array.
        add(R.layout.activity_file_scan_qr, "activity_file_scan_qr", ActivityFileScanQrBindingImpl.class);
        add(R.layout.activity_file_send_show_qr, "activity_file_send_show_qr", ActivityFileSendShowQrBindingImpl.class, R.id.ivBack, R.id.ivQrCode, R.id.tvName);
        add(R.layout.activity_img_pdf_change, "activity_img_pdf_change", ActivityImgPdfChangeBindingImpl.class, R.id.ivBack, R.id.llSave, R.id.seekBar, R.id.tvSave, R.id.tvPreview);
        add(R.layout.activity_input_pwd, "activity_input_pwd", ActivityInputPwdBindingImpl.class, R.id.ivBack, R.id.passcodeView);
        add(R.layout.activity_privacy_folder, "activity_privacy_folder", ActivityPrivacyFolderBindingImpl.class, R.id.ivAdd, R.id.ivAddFile, R.id.ivBack, R.id.llEmpty, R.id.rvMain);
        add(R.layout.activity_select_photo, "activity_select_photo", ActivitySelectPhotoBindingImpl.class, R.id.ivBack, R.id.llSelected, R.id.rvSelected, R.id.rvMain, R.id.tvConfirm, R.id.tvHint, R.id.tvEmpty);
        add(R.layout.activity_select_video, "activity_select_video", ActivitySelectVideoBindingImpl.class, R.id.ivBack, R.id.rvMain, R.id.tvConfirm, R.id.tvEmpty);
        add(R.layout.activity_send_contacts, "activity_send_contacts", ActivitySendContactsBindingImpl.class, R.id.ivBack, R.id.rvContacts, R.id.button, R.id.tvEmpty);
        add(R.layout.activity_send_img, "activity_send_img", ActivitySendImgBindingImpl.class, R.id.flTip, R.id.ivBack, R.id.ivCancel, R.id.rlManageMedia, R.id.titleBar, R.id.rvMain, R.id.ivManager, R.id.tvDelete, R.id.tvCancel, R.id.tvManageTitle, R.id.tvEmpty, R.id.tvTitle);
        add(R.layout.activity_set_pwd, "activity_set_pwd", ActivitySetPwdBindingImpl.class, R.id.etPwdAgain, R.id.etPwd, R.id.ivBack, R.id.ivEyeAgain, R.id.tvChoose, R.id.ivEye, R.id.tvTitle);
        add(R.layout.activity_set_secure_question, "activity_set_secure_question", ActivitySetSecureQuestionBindingImpl.class, R.id.etAnswer, R.id.ivBack, R.id.ivQuestionArrow, R.id.tvAddContent, R.id.tvQuestion, R.id.etQuestion, R.id.tvTitle);
        add(R.layout.activity_transfer_record, "activity_transfer_record", ActivityTransferRecordBindingImpl.class, R.id.ivBack, R.id.ivTransferCancel, R.id.tabLayout, R.id.viewPager, R.id.rlManageRecord, R.id.titleBar, R.id.ivTransferDelete, R.id.ivTransferRefresh, R.id.tvTransferType);
        add(R.layout.activity_video_format, "activity_video_format", ActivityVideoFormatBindingImpl.class, R.id.etName, R.id.ivBack, R.id.ivVideoCut, R.id.ivVideoPlay, R.id.adContainer, R.id.ivCode, R.id.tvTime, R.id.tvFormat, R.id.tvFrame, R.id.tvSave, R.id.tvResolution, R.id.tvConvert, R.id.videoPlayer);
        add(R.layout.dialog_clear_style, "dialog_clear_style", DialogClearStyleBindingImpl.class, R.id.cancelView, R.id.confirmView);
        add(R.layout.dialog_delete_style, "dialog_delete_style", DialogDeleteStyleBindingImpl.class, R.id.cancelView, R.id.confirmView, R.id.tvHint);
        add(R.layout.dialog_rename_style, "dialog_rename_style", DialogRenameStyleBindingImpl.class, R.id.etName, R.id.cancelView, R.id.confirmView);
        add(R.layout.dialog_format_style, "dialog_format_style", DialogFormatStyleBindingImpl.class, R.id.cancelView, R.id.confirmView, R.id.rvMain);
        add(R.layout.dialog_compress_style, "dialog_compress_style", DialogCompressStyleBindingImpl.class, R.id.seekBar, R.id.tvHint, R.id.tvPercent);
        add(R.layout.dialog_info_style, "dialog_info_style", DialogInfoStyleBindingImpl.class, R.id.tvDate, R.id.tvPath, R.id.tvName, R.id.tvSize);
        add(R.layout.dialog_send_style, "dialog_send_style", DialogSendStyleBindingImpl.class);
        add(R.layout.fragment_folder, "fragment_folder", FragmentFolderBindingImpl.class, R.id.storageProgress, R.id.passwordView, R.id.compressView, R.id.titleLayout, R.id.storageText, R.id.percentText, R.id.titleText, R.id.photoCountText, R.id.videoCountText, R.id.audioCountText, R.id.imageView, R.id.docCountText, R.id.audioView, R.id.videoFolderView, R.id.fileView);
        add(R.layout.fragment_home, "fragment_home", FragmentHomeBindingImpl.class, R.id.titleLayout, R.id.titleText, R.id.sendView, R.id.receiveView, R.id.recordView);
        add(R.layout.fragment_transfer, "fragment_transfer", FragmentTransferBindingImpl.class, R.id.pdf2ImgView, R.id.photoView, R.id.videoView, R.id.mainView, R.id.adContainer, R.id.titleLayout, R.id.rvMain, R.id.titleText, R.id.tvEmpty);
        add(R.layout.fragment_tab, "fragment_tab", FragmentTabBindingImpl.class, R.id.llDelete, R.id.rvList, R.id.tvDelete, R.id.tvEmpty);
        add(R.layout.item_img_and_video, "item_img_and_video", ItemImgAndVideoBindingImpl.class, R.id.tvImgTitle, R.id.ivImgSelect, R.id.rvImgList);
        add(R.layout.item_rv_app_style, "item_rv_app_style", ItemRvAppStyleBindingImpl.class, R.id.ivAppStyleIcon, R.id.ivAppStyleCheckbox, R.id.tvAppStyleName, R.id.tvAppStylePkg, R.id.tvAppStyleSize, R.id.tvAppStyleTag);
        add(R.layout.item_rv_child_app_style, "item_rv_child_app_style", ItemRvChildAppStyleBindingImpl.class, R.id.ivChildAppStyleIcon, R.id.ivChildAppStyleCheckbox, R.id.tvChildAppStyleName, R.id.tvChildAppStylePkg, R.id.tvChildAppStyleSize, R.id.tvChildAppStyleTag);
        add(R.layout.item_rv_record_style, "item_rv_record_style", ItemRvRecordStyleBindingImpl.class, R.id.tvRecordTitle, R.id.tvRecordDesc, R.id.rvRecordChild);
        add(R.layout.item_rv_contacts_record_style, "item_rv_contacts_record_style", ItemRvContactsRecordStyleBindingImpl.class, R.id.tvRecordTitle, R.id.tvRecordDesc, R.id.rvRecordChild);
        add(R.layout.item_rv_img_video_style, "item_rv_img_video_style", ItemRvImgVideoStyleBindingImpl.class, R.id.tvRecordTitle, R.id.tvRecordDesc, R.id.rvRecordChild);
        add(R.layout.item_rv_change_record_style, "item_rv_change_record_style", ItemRvChangeRecordStyleBindingImpl.class, R.id.ivRecordIcon, R.id.tvRecordName, R.id.tvRecordDate, R.id.tvRecordSize, R.id.vRecordSelect);
        add(R.layout.item_rv_contact_child_record_style, "item_rv_contact_child_record_style", ItemRvContactChildRecordStyleBindingImpl.class, R.id.ivContactCheckbox, R.id.tvNameFirst, R.id.tvContactName, R.id.tvPhone);
        add(R.layout.item_rv_audio_style, "item_rv_audio_style", ItemRvAudioStyleBindingImpl.class, R.id.cvRecord, R.id.ivRecordSelect, R.id.ivRecordCover, R.id.tvRecordName, R.id.tvRecordSize, R.id.tvRecordDate);
        add(R.layout.item_rv_format_style, "item_rv_format_style", ItemRvFormatStyleBindingImpl.class, R.id.viewFormatBg, R.id.tvFormatName);
        add(R.layout.item_rv_choose_album_style, "item_rv_choose_album_style", ItemRvChooseAlbumStyleBindingImpl.class, R.id.ivChooseAlbum, R.id.ivChooseIsSelect, R.id.tvChooseDuration);
        add(R.layout.item_rv_photo_child_style, "item_rv_photo_child_style", ItemRvPhotoChildStyleBindingImpl.class, R.id.ivPhoto, R.id.tvPosition, R.id.imgRemove);
        // Layouts of the apk-extract library are registered in the same table with the same tag
        // scheme.
        add(R.layout.activity_ae_search, "activity_ae_search", ActivityAeSearchBindingImpl.class, R.id.ivBack, R.id.searchView);
        add(R.layout.fragment_ae_exported, "fragment_ae_exported", FragmentAeExportedBindingImpl.class, R.id.recyclerView, R.id.noDataLayout);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown layout id gives null, leaving it to the other mappers the framework consults,
        // such as the one from collectDependencies.
        Entry entry = ENTRIES.get(layoutId);
        if (entry == null) {
            return null;
        }
        // The tag is the only proof that the view is the root of this layout.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // A tag from another layout, e.g. "layout/activity_app_0" passed with activity_home's id,
        // is refused before any view lookup.
        if (!("layout/" + entry.name + "_0").equals(tag)) {
            throw new IllegalArgumentException("The tag for " + entry.name + " is invalid. Received: " + tag);
        }
        Constructor<?> constructor = null;
        for (Constructor<?> c : entry.bindingClass.getConstructors()) {
            // Picks the public constructor with the most parameters. When counts are equal the
            // first one seen wins, and getConstructors returns them in no set order.
            if (constructor == null || c.getParameterTypes().length > constructor.getParameterTypes().length) {
                constructor = c;
            }
        }
        // Parameters 0 and 1 get the component and the root with no type check; only the rest come
        // from viewIds.
        Class<?>[] types = constructor.getParameterTypes();
        Object[] args = new Object[types.length];
        args[0] = component;
        args[1] = view;
        if (types.length == 3 && types[2] == int.class) {
            // (component, root, localFieldCount): a binding without view fields.
            args[2] = 0;
        } else {
            // For activity_home, i = 2 and i = 3 look up container and tabLayout, which fits a
            // four-parameter constructor.
            for (int i = 2; i < types.length; i++) {
                // findViewById searches the root and all its descendants and returns the first
                // match, so an id only has to be unique within this layout's tree.
                View child = view.findViewById(entry.viewIds[i - 2]);
                Object arg = child;
                // For an included layout the parameter wants that layout's own binding, not its
                // view. DataBindingUtil.bind builds that binding from the child's tag through the
                // mappers again.
                if (child != null && ViewDataBinding.class.isAssignableFrom(types[i])) {
                    arg = DataBindingUtil.bind(child);
                }
                // Fails here, naming the id's resource entry, when a view is absent or of the
                // wrong class (e.g. a TextView where a RecyclerView is expected), rather than
                // failing inside the constructor.
                if (arg == null || !types[i].isInstance(arg)) {
                    throw new IllegalStateException("Layout " + entry.name + ": view "
                            + view.getResources().getResourceEntryName(entry.viewIds[i - 2])
                            + " is missing or not a " + types[i].getName());
                }
                args[i] = arg;
            }
        }
        // Reflection wraps anything the binding's constructor throws in InvocationTargetException,
        // which is unwrapped below.
        try {
            return (ViewDataBinding) constructor.newInstance(args);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Runtime exceptions from the constructor are rethrown as they are, so callers see the
            // original type and message.
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            // Checked exceptions and errors from the constructor are wrapped, since this method
            // declares none.
            throw new IllegalStateException(cause);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout of the app has a merge root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 is the framework's answer for a layout this mapper does not know; a null tag gets it
        // too.
        if (tag == null) {
            return 0;
        }
        // Any tag not registered by add, including tags of stark's layouts, falls through to 0.
        Integer layoutId = LAYOUT_IDS.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only BR id 0 has a name, "_all"; every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Room for the single optional dependency.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        try {
            // The framework's own layouts are mapped by stark's mapper when it is on the class path.
            result.add((DataBinderMapper) Class.forName("stark.common.basic.DataBinderMapperImpl").newInstance());
        } catch (ClassNotFoundException e) {
            // Nothing to add.
        } catch (InstantiationException | IllegalAccessException e) {
            // The class is present but could not be created through its no-argument constructor;
            // this is raised as an error, unlike an absent class, which is skipped.
            throw new IllegalStateException(e);
        }
        return result;
    }
}
