package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * A dialog that builds itself when first shown: its layout, then its views, then the dates it
 * marks (so a subclass's providers can be set between construction and show()).
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        updateDateList();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void updateDateList();
}
