/*
 * Lists files with name, last-modified time, size and an icon, and highlights one row. Image and
 * video paths get a Glide-loaded thumbnail, and other files get a drawable chosen from their
 * extension. selectedPosition is public, so callers move the highlight by changing it and
 * refreshing the rows.
 */
package flc.ast.adapter;

import android.view.View;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;

import flc.ast.R;
import flc.ast.databinding.ItemRvChangeRecordStyleBinding;

import java.io.File;

import stark.common.basic.adapter.BaseDBRVAdapter;
import stark.common.basic.utils.MimeUtils;

public class ChangeRecordAdapter extends BaseDBRVAdapter<File, ItemRvChangeRecordStyleBinding> {
    public int selectedPosition;

    public ChangeRecordAdapter() {
        super(R.layout.item_rv_change_record_style, 0);
        // -1 matches no adapter position, so no row is highlighted until a caller sets the field.
        selectedPosition = -1;
    }

    @Override
    public void convert(BaseDataBindingHolder<ItemRvChangeRecordStyleBinding> holder, File item) {
        super.convert(holder, item);

        ItemRvChangeRecordStyleBinding binding = holder.getDataBinding();

        binding.tvRecordName.setText(item.getName());

        // The last-modified millis are formatted with the yyyy/MM/dd HH:mm pattern.
        String time = TimeUtils.millis2String(item.lastModified(), "yyyy/MM/dd HH:mm");
        binding.tvRecordDate.setText(time);

        String fileSize = FileUtils.getSize(item);
        binding.tvRecordSize.setText(fileSize);

        if (MimeUtils.isImgMimeType(item.getPath()) || MimeUtils.isVideoMimeType(item.getPath())) {
            Glide.with(getContext()).load(item.getPath()).into(binding.ivRecordIcon);
        } else {
            // The suffix keeps its dot, so "report.pdf" gives ".pdf". A path with no dot gives "",
            // which matches no branch and keeps the word icon. The dot is searched in the whole
            // path, not only the file name.
            String stringHouzhui = item.getPath().lastIndexOf(".") < 0 ? "" : item.getPath().substring(item.getPath().lastIndexOf("."));

            // The word icon is the fallback for any unmatched suffix. Comparisons are exact
            // strings, so only the listed spellings match; for example ".PPT" falls back to the
            // word icon.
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
            binding.ivRecordIcon.setImageResource(drawable);
        }
        // The highlight overlay is shown only on the row at selectedPosition, and is hidden on
        // every other row so recycled views lose it.
        binding.vRecordSelect.setVisibility(selectedPosition == holder.getAdapterPosition() ? View.VISIBLE : View.GONE);
    }
}
