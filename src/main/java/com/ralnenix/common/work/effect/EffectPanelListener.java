package com.ralnenix.common.work.effect;

/**
 * 音效面板交互事件回调.
 * <ul>
 *   <li>{@link #onEffectSaved(int)} — 当前效果已保存到所选项</li>
 *   <li>{@link #onPresetSelected(int)} — 用户切换了某个预设效果</li>
 *   <li>{@link #onPanelHidden()} — 面板关闭</li>
 * </ul>
 *
 * @see com.ralnenix.common.work.effect.EffectPanel 面板 UI 层
 */
public interface EffectPanelListener {
	/**
	 * Receives the list position chosen in the save dialog.
	 */
	void onEffectSaved(int effectType);
	/**
	 * Receives the preset index, 0..7.
	 */
	void onPresetSelected(int id);
	void onPanelHidden();
}
