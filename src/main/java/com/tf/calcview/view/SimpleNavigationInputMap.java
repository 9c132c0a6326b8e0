/*
 * Builds a smaller keyboard map for a sheet view. It keeps the same selection movement and
 * extension bindings as CalcNavigationInputMap but has fewer commands. Moves, chunk jumps, Shift
 * to extend and Shift with Ctrl to extend by chunks all resolve to the same SelectionManipulation
 * action names. Tab, Shift+Tab, Enter and Shift+Enter keep their string keys. Copy, close and find
 * use the Meta modifier, the Command key on macOS keyboards, rather than Ctrl. The
 * sheet-switching, column and row selection bindings and the second select-all key are left out.
 */
package com.tf.calcview.view;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;

/**
 * Inherits from CalcNavigationInputMap but shares none of its map, because the parent's bindings
 * are not merged in. A key added there must also be copied here if it should work under this map.
 */
public class SimpleNavigationInputMap extends CalcNavigationInputMap {
    /**
     * Builds a fresh map on each call with makeComponentInputMap, which reads the array as
     * alternating keystroke and action-key pairs bound to c.
     */
    protected InputMap createInputMap(JComponent c) {
        // Select-all stays on Ctrl+A even though copy, close and find use Meta, and both Meta+W
        // and Meta+F4 resolve to CloseAction. Each key here needs an entry with the same name in
        // the component's ActionMap, or pressing it does nothing. If a keystroke were listed
        // twice, only the later pair would remain. Adding or dropping a single element would shift
        // every later pair out of step.
        return LookAndFeel.makeComponentInputMap(c, new Object[] {
                KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0),
                SelectionManipulation.moveUpAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0),
                SelectionManipulation.moveLeftAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0),
                SelectionManipulation.moveDownAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0),
                SelectionManipulation.moveRightAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0),
                SelectionManipulation.movePageUpAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
                SelectionManipulation.movePageDownAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0),
                SelectionManipulation.moveToHorHomeAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.moveToHorVerHomeAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.moveToLastRowColAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.moveUpChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.moveLeftChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.moveDownChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.moveRightChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK),
                SelectionManipulation.spreadUpAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK),
                SelectionManipulation.spreadLeftAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK),
                SelectionManipulation.spreadDownAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK),
                SelectionManipulation.spreadRightAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.SHIFT_DOWN_MASK),
                SelectionManipulation.spreadPageUpAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.SHIFT_DOWN_MASK),
                SelectionManipulation.spreadPageDownAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
                                       KeyEvent.SHIFT_DOWN_MASK),
                SelectionManipulation.spreadToHorHomeAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_HOME,
                                       KeyEvent.SHIFT_DOWN_MASK | KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.spreadToHorVerHomeAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_DOWN_MASK |
                                       KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.spreadToLastRowColAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK |
                                       KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.spreadUpChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK |
                                       KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.spreadLeftChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK |
                                       KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.spreadDownChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK |
                                       KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.spreadRightChunkAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK),
                SelectionManipulation.selectAllAction.getValue(Action.NAME),

                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0),
                "TabAction",

                KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK),
                "ShiftTabAction",

                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                "EnterAction",

                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK),
                "ShiftEnterAction",

                KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.META_DOWN_MASK),
                "CopyAction",

                KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.META_DOWN_MASK),
                "CloseAction",

                KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.META_DOWN_MASK),
                "CloseAction",

                KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.META_DOWN_MASK),
                "FindAction",
        });
    }
}
