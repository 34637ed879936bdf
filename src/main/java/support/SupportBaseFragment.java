package support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Root of the app's fragments: inflates getLayoutId() and binds its views; once the subclass has
 * set itself up in onViewCreated, the view hooks run, then the data hooks.
 */
public abstract class SupportBaseFragment extends Fragment {
    public Unbinder unbinder;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        View view = getView();
        onViewCreated(view);
        initView();
        initView(view);
        onInitView(view);
        initViews(view);
        initLoadingViews();
        initData();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /** The subclass's own set-up, once the views are bound and the presenter is attached. */
    public void onViewCreated(View view) {
    }

    public void initView() {
    }

    public void initView(View view) {
    }

    public void onInitView(View view) {
    }

    public void initViews(View view) {
    }

    public void initLoadingViews() {
    }

    public void initData() {
    }

    public void loadData() {
    }
}
