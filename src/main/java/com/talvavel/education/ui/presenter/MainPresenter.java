package com.talvavel.education.ui.presenter;

import com.talvavel.education.databinding.ActivityMainBinding;

/**
 * Presenter of the home screen; it holds the screen's binding.
 */
public class MainPresenter {
    private ActivityMainBinding binding;

    public MainPresenter(ActivityMainBinding binding) {
        this.binding = binding;
    }
}
