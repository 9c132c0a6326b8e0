package com.tf.calc.view;

import com.tf.calc.CalcBook;

/** Stand-in for the maker's interface of a book view over an editable book. */
public interface CoreBookView {
    CalcBook getCalcBook();
}
