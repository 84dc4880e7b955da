/*
 * Template base for toolbar pages: subclasses give a layout id and three hooks, and onCreate calls
 * them in a fixed order. mActivity is already set by BaseActivity when the hooks run.
 */
package com.helper.usedcar.base;

import android.os.Bundle;

import com.example.admin.frameworks.R;
import com.example.admin.frameworks.base.BaseActivity;
import com.helper.usedcar.widget.CommonToolbar;

/**
 * 带标题栏的页面：设置布局后依次调用 initToolBar、initView、initData
 */
public abstract class BaseActivityNew extends BaseActivity {

    protected CommonToolbar mCommonToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The layout must contain a view with id common_toolbar, or mCommonToolbar is null inside
        // initToolBar.
        mCommonToolbar = findViewById(R.id.common_toolbar);
        initToolBar();
        initView();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initToolBar();

    public abstract void initView();

    public abstract void initData();
}
