/*
 * Builds the keyboard map for a sheet view by pairing each key combination with the name of the
 * action it triggers. Plain arrows, Page Up/Down and Home move the selection. Ctrl turns moves
 * into chunk or corner jumps, Shift extends the selection instead of moving it, and Shift with
 * Ctrl extends by those larger jumps. Navigation keys resolve to the Action.NAME values of the
 * shared SelectionManipulation actions, while the other commands use fixed string keys. A
 * keystroke does something only if the component's ActionMap holds an action under the same key,
 * so these names and the registered actions must stay in step.
 */
package com.tf.calcview.view;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;

/**
 * Package-private. SimpleNavigationInputMap extends it and replaces the whole map rather than
 * adding to it, so a binding added here does not reach that subclass.
 */
class CalcNavigationInputMap extends InputMapComponentUI {

	/**
	 * Each call builds a fresh map bound to c. makeComponentInputMap returns a ComponentInputMap,
	 * the kind Swing requires for the WHEN_IN_FOCUSED_WINDOW condition, so the result can be
	 * installed under that condition as well as the others.
	 */
	protected InputMap createInputMap(JComponent c) {
		// The array alternates keystroke and action key, so dropping or adding a single element
		// shifts every later pair out of step. Some commands have two keys: select-all is on
		// Ctrl+A and Ctrl+Shift+Space, and close is on Ctrl+W and Ctrl+F4. Ctrl+Page Up/Down go to
		// the sheet-switching keys, while Ctrl+Space and Shift+Space select whole columns and
		// rows. The pairs are put into the map in order, so if a keystroke appeared twice, the
		// later pair would replace the earlier one.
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

				KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_DOWN_MASK),
				SelectionManipulation.spreadToHorHomeAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_HOME, KeyEvent.SHIFT_DOWN_MASK
						| KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.spreadToHorVerHomeAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_END, KeyEvent.SHIFT_DOWN_MASK
						| KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.spreadToLastRowColAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.SHIFT_DOWN_MASK
						| KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.spreadUpChunkAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.SHIFT_DOWN_MASK
						| KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.spreadLeftChunkAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.SHIFT_DOWN_MASK
						| KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.spreadDownChunkAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.SHIFT_DOWN_MASK
						| KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.spreadRightChunkAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.selectAllAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.SHIFT_DOWN_MASK
						| KeyEvent.CTRL_DOWN_MASK),
				SelectionManipulation.selectAllAction.getValue(Action.NAME),

				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "TabAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK),
				"ShiftTabAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "EnterAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.SHIFT_DOWN_MASK),
				"ShiftEnterAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK),
				"CopyAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK),
				"CloseAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK),
				"CloseAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK),
				"FindAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_DOWN_MASK),
				"prevVisibleSheet",

				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_DOWN_MASK),
				"nextVisibleSheet",

				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_DOWN_MASK),
				"ColSelectAction",

				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.SHIFT_DOWN_MASK),
				"RowSelectAction", });
	}
}
