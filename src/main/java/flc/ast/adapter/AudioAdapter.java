/*
 * Binds each AudioBean to a row that shows the file name, size and last-modified date, all derived
 * from the bean's path. manageMode is read on every bind, so the owner must refresh the list after
 * changing it before rows switch between the card and the select marker.
 */
package flc.ast.adapter;

import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.databinding.ItemRvAudioStyleBinding;

import java.io.File;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.media.bean.AudioBean;

/**
 * Audio rows with name, size and date; manage mode swaps the card (with the info button) for a
 * select marker.
 */
public class AudioAdapter extends BaseDBRVAdapter<AudioBean, ItemRvAudioStyleBinding> {
    public boolean manageMode;

    public AudioAdapter() {
        super(R.layout.item_rv_audio_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvAudioStyleBinding> holder, AudioBean item) {
        // The base binding runs first, and the view changes below are applied on top of it.
        super.convert(holder, item);

        ItemRvAudioStyleBinding binding = holder.getDataBinding();
        if (manageMode) {
            binding.ivRecordSelect.setVisibility(View.VISIBLE);
            binding.cvRecord.setVisibility(View.GONE);
            // The marker's selected state mirrors the bean's flag, so the row shows whether the
            // item is picked.
            binding.ivRecordSelect.setSelected(item.isSelected());
        } else {
            binding.ivRecordSelect.setVisibility(View.GONE);
            binding.cvRecord.setVisibility(View.VISIBLE);
        }

        binding.tvRecordName.setText(FileUtils.getFileName(item.getPath()));
        binding.tvRecordSize.setText(FileUtils.getSize(item.getPath()));
        File file = FileUtils.getFileByPath(item.getPath());
        // A path that yields no File gives -1 instead of a null dereference, and that -1 is still
        // formatted as a date.
        long lastModified = file == null ? -1 : file.lastModified();
        binding.tvRecordDate.setText(TimeUtils.millis2String(lastModified, "yyyy/MM/dd"));
    }
}
