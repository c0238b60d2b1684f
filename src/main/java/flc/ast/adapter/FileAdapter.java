/*
 * Lists media files with a type icon, name, size and modification date. editMode swaps the cover
 * card for a selection checkbox. The icon is chosen from the path's extension with the same table
 * ChangeRecordAdapter uses, and is loaded through Glide as a resource id. Callers change editMode
 * and refresh the rows to switch modes.
 */
package flc.ast.adapter;

import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.databinding.ItemRvAudioStyleBinding;

import java.io.File;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.media.MediaInfo;

public class FileAdapter extends BaseDBRVAdapter<MediaInfo, ItemRvAudioStyleBinding> {
    public boolean editMode;

    public FileAdapter() {
        super(R.layout.item_rv_audio_style, 0);
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvAudioStyleBinding> holder, MediaInfo item) {
        super.convert(holder, item);

        ItemRvAudioStyleBinding binding = holder.getDataBinding();
        // In edit mode the cover card is hidden and the checkbox mirrors the item's selection.
        // Outside edit mode the checkbox state is left untouched.
        if (editMode) {
            binding.ivRecordSelect.setVisibility(View.VISIBLE);
            binding.cvRecord.setVisibility(View.GONE);
            binding.ivRecordSelect.setSelected(item.isSelected());
        } else {
            binding.ivRecordSelect.setVisibility(View.GONE);
            binding.cvRecord.setVisibility(View.VISIBLE);
        }

        int dotIndex = item.getPath().lastIndexOf(".");
        // For example, "/music/song.mp3" gives ".mp3", which matches no branch below, so the word
        // icon stays. A path with no dot gives "".
        String stringHouzhui = dotIndex < 0 ? "" : item.getPath().substring(dotIndex);

        int drawable = R.drawable.ic_word;
        if (stringHouzhui.equals(".pdf") || stringHouzhui.equals(".PDF")) {
            drawable = R.drawable.ic_pdf;
        } else if (stringHouzhui.equals(".ppt") || stringHouzhui.equals(".pptx")) {
            drawable = R.drawable.ic_ppt;
        } else if (stringHouzhui.equals(".txt") || stringHouzhui.equals(".TXT")) {
            drawable = R.drawable.ic_txt;
        } else if (stringHouzhui.equals(".doc") || stringHouzhui.equals(".docx")) {
            drawable = R.drawable.ic_word;
        } else if (stringHouzhui.equals(".xls") || stringHouzhui.equals(".xlsx")) {
            drawable = R.drawable.ic_xlsx;
        } else if (stringHouzhui.equals(".zip") || stringHouzhui.equals(".rar") || stringHouzhui.equals(".doc") || stringHouzhui.equals(".doc") || stringHouzhui.equals(".zip") || stringHouzhui.equals(".ZIP")) {
            drawable = R.drawable.ic_zip;
        }

        // Glide is given the drawable resource id, not the media file, so the cover is always a
        // type icon.
        Glide.with(binding.ivRecordCover.getContext())
                .load(drawable)
                .into(binding.ivRecordCover);

        String fileName = FileUtils.getFileName(item.getPath());
        binding.tvRecordName.setText(fileName);

        // FileUtils.getSize returns a display string with a unit, not a byte count.
        String size = FileUtils.getSize(item.getPath());
        binding.tvRecordSize.setText(size);

        File file = FileUtils.getFileByPath(item.getPath());
        // -1 is passed when FileUtils.getFileByPath returns null; for a missing file File.lastModified itself
        // returns 0.
        long lastModified = file == null ? -1 : file.lastModified();
        // The date uses the yyyy/MM/dd pattern, with no time part, unlike ChangeRecordAdapter.
        String fileDate = TimeUtils.millis2String(lastModified, "yyyy/MM/dd");
        binding.tvRecordDate.setText(fileDate);
    }
}
