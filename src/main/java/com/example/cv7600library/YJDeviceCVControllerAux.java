/*
 * Keeps the left and right auxiliary-lens codes (L_auxiliary_len, R_auxiliary_len) and the
 * cross-cylinder sides (cc_side_l, cc_side_r) in the shared mCvStatusModel. The public
 * one-argument setters map a code to an (eye, left, right) triple and send it through
 * setAuxiliaryLen. That method applies the conflict check, the cover rules for code 1 and the
 * cross-cylinder rules for codes 17–19. The protected two-argument overloads with need_check false
 * write the fields directly and skip all of that. The clear, match and PD helpers use only that
 * direct path, and setCrossCylinderSide decides whether to start cross-cylinder on an eye, move it
 * to the other eye, or only flip its side.
 */
package com.example.cv7600library;

import static com.example.cv7600library.YJDeviceCVDef.*;

/**
 * 辅佐读对控制
 */
public abstract class YJDeviceCVControllerAux extends YJDeviceCVControllerStep {
	/**
	 * 设置左边辅佐镜长度
	 * 不检查时直接写入状态
	 */
	@Override
	protected final void setLeftAuxiliaryLen(boolean need_check, int new_L_len) {
		// With checking, the code goes through the public mapping, so a code that the mapping does
		// not list changes nothing.
		if (need_check) {
			setLeftAuxiliaryLen(new_L_len);
		} else {
			// Raw write: no conflict check, no cover or cross-cylinder rules, and no change to
			// current_change_eye.
			mCvStatusModel.L_auxiliary_len = new_L_len;
		}

	}

	/**
	 * 设置右边辅佐镜长度
	 * 不检查时直接写入状态
	 */
	@Override
	protected final void setRightAuxiliaryLen(boolean need_check, int new_R_len) {
		if (need_check) {
			setRightAuxiliaryLen(new_R_len);
		} else {
			mCvStatusModel.R_auxiliary_len = new_R_len;
		}
	}

	/**
	 * 设置左边辅佐镜值
	 */
	@Override
	public void setLeftAuxiliaryLen(int auxi_len) {
		// Only codes 0, 1, 2, 3, 5, 7, 8, 9, 10, 11, 12, 14, 17, 18, 19 and 26 act; any other
		// value, including 4, 6, 13, 15 and 16, leaves the state unchanged.
		if (auxi_len == 0) {
			setAuxiliaryLen(1, 0, 0);
		} else if (auxi_len == 1) {
			//左眼黑眼罩，会检查
			if (mCvStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_H
					|| mCvStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_V) {
			} else {
				// Code 1 is skipped while horizontal or vertical prism is selected, the same
				// condition that setAuxiliaryLen also returns on.
				setAuxiliaryLen(1, 1, 1);
			}
		} else if (auxi_len == 2) {
			setAuxiliaryLen(3, 2, 3);
		} else if (auxi_len == 3) {
			setAuxiliaryLen(3, 3, 2);
		} else if (auxi_len == 5) {
			setAuxiliaryLen(1, 5, 0);
		} else if (auxi_len == 7) {
			setAuxiliaryLen(3, 7, 6);
		} else if (auxi_len == 8) {
			setAuxiliaryLen(1, 8, 0);
		} else if (auxi_len == 9) {
			setAuxiliaryLen(1, 9, 0);
		} else if (auxi_len == 10) {
			setAuxiliaryLen(1, 10, 0);
		} else if (auxi_len == 11) {
			setAuxiliaryLen(3, 11, 11);
		} else if (auxi_len == 12) {
			setAuxiliaryLen(1, 12, 0);
		} else if (auxi_len == 14) {
			setAuxiliaryLen(3, 14, 15);
		} else if (auxi_len == 17) {
			setAuxiliaryLen(1, 17, 17);
		} else if (auxi_len == 18) {
			setAuxiliaryLen(1, 18, 18);
		} else if (auxi_len == 19) {
			setAuxiliaryLen(1, 19, 19);
		} else if (auxi_len == 26) {
			// Code 26 does not go through setAuxiliaryLen; it calls setPrismD3U3 whichever eye's
			// setter receives it.
			setPrismD3U3();
		}
	}

	/**
	 * 设置右边辅佐镜值
	 */
	@Override
	public void setRightAuxiliaryLen(int auxi_len) {
		// Mirror of the left mapping with the pairs swapped; for example right 2 sends (3, 3, 2)
		// while left 2 sends (3, 2, 3), and the right side accepts 4, 6, 13 and 15 in place of 5,
		// 7, 12 and 14.
		if (auxi_len == 0) {
			setAuxiliaryLen(2, 0, 0);
		} else if (auxi_len == 1) {
			setAuxiliaryLen(2, 1, 1);
		} else if (auxi_len == 2) {
			setAuxiliaryLen(3, 3, 2);
		} else if (auxi_len == 3) {
			setAuxiliaryLen(3, 2, 3);
		} else if (auxi_len == 4) {
			setAuxiliaryLen(2, 0, 4);
		} else if (auxi_len == 6) {
			setAuxiliaryLen(3, 7, 6);
		} else if (auxi_len == 8) {
			setAuxiliaryLen(2, 0, 8);
		} else if (auxi_len == 9) {
			setAuxiliaryLen(2, 0, 9);
		} else if (auxi_len == 10) {
			setAuxiliaryLen(2, 0, 10);
		} else if (auxi_len == 11) {
			setAuxiliaryLen(3, 11, 11);
		} else if (auxi_len == 13) {
			setAuxiliaryLen(2, 0, 13);
		} else if (auxi_len == 15) {
			setAuxiliaryLen(3, 14, 15);
		} else if (auxi_len == 17) {
			setAuxiliaryLen(2, 17, 17);
		} else if (auxi_len == 18) {
			setAuxiliaryLen(2, 18, 18);
		} else if (auxi_len == 19) {
			setAuxiliaryLen(2, 19, 19);
		} else if (auxi_len == 26) {
			setPrismD3U3();
		}
	}

	/**
	 * 设置辅佐镜值
	 *
	 * @param current_change_eye 辅佐眼
	 * @param L_len              左边辅佐镜
	 * @param R_len              右边辅佐镜
	 */
	protected void setAuxiliaryLen(int current_change_eye, int L_len, int R_len) {
		// A conflict rejects the whole change before any field is touched.
		if (isConflictWhenChangeAux(L_len, R_len)) {
			return;
		}

		//避免和黑眼罩冲突
		if (current_change_eye == YJ_CV_SELECT_EYE_LEFT && L_len == 1) {
			//为十字叉抬举不做，在右眼覆盖时，如果左眼要开始视力表，不需避免冲突
			if (mCvStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_H || mCvStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_V) {
				return;//为十字叉抬举不做
			}

			//避免左眼黑眼儿
			if (mCvStatusModel.R_auxiliary_len == 1) {
				// Left is about to be covered while right is already covered, so right first gets
				// the partner of the left code; this reads L_auxiliary_len before it is
				// overwritten with 1.
				setRightAuxMatchLeft();
				mCvStatusModel.L_auxiliary_len = 1;
				mCvStatusModel.current_change_eye = YJ_CV_SELECT_EYE_RIGHT;

			}
		} else if (current_change_eye == YJ_CV_SELECT_EYE_RIGHT && R_len == 1) {
			//为十字叉抬举不做，在左眼覆盖时，如果右眼要开始视力表，不需避免冲突
			if (mCvStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_H || mCvStatusModel.current_change_value == YJ_CV_SELECT_ITEM_PRISM_V) {
				return;//为十字叉抬举不做
			}

			//避免右眼黑眼儿
			if (mCvStatusModel.L_auxiliary_len == 1) {
				// Same swap for the other eye: left takes the partner of the right code, then
				// right is covered and the edited eye becomes left.
				setLeftAuxMatchRight();
				mCvStatusModel.R_auxiliary_len = 1;
				mCvStatusModel.current_change_eye = YJ_CV_SELECT_EYE_LEFT;

			}
		}

		// A cross-cylinder code on one eye always covers the other eye with 1 and resets both
		// sides to 0.
		if (current_change_eye == YJ_CV_SELECT_EYE_LEFT && (L_len == 17 || L_len == 18 || L_len == 19)) {
			mCvStatusModel.cc_side_l = 0;
			mCvStatusModel.cc_side_r = 0;
			mCvStatusModel.L_auxiliary_len = L_len;
			mCvStatusModel.R_auxiliary_len = 1;
			mCvStatusModel.current_change_eye = current_change_eye;

			//交叉柱镜视标刷新
			if (mCvStatusModel.current_change_value != YJ_CV_SELECT_ITEM_CYLINDER && mCvStatusModel.current_change_value != YJ_CV_SELECT_ITEM_AXIS) {
				// Cylinder or axis stays selected; any other selection is moved to axis.
				mCvStatusModel.current_change_value = YJ_CV_SELECT_ITEM_AXIS;
			}
		} else if (current_change_eye == YJ_CV_SELECT_EYE_RIGHT && (R_len == 17 || R_len == 18 || R_len == 19)) {
			mCvStatusModel.cc_side_l = 0;
			mCvStatusModel.cc_side_r = 0;
			mCvStatusModel.L_auxiliary_len = 1;
			mCvStatusModel.R_auxiliary_len = R_len;
			mCvStatusModel.current_change_eye = current_change_eye;

			//交叉柱镜视标刷新
			if (mCvStatusModel.current_change_value != YJ_CV_SELECT_ITEM_CYLINDER && mCvStatusModel.current_change_value != YJ_CV_SELECT_ITEM_AXIS) {
				mCvStatusModel.current_change_value = YJ_CV_SELECT_ITEM_AXIS;
			}
		} else if (current_change_eye == YJ_CV_SELECT_EYE_LEFT) {
			mCvStatusModel.L_auxiliary_len = L_len;
		} else if (current_change_eye == YJ_CV_SELECT_EYE_RIGHT) {
			mCvStatusModel.R_auxiliary_len = R_len;
		} else {
			// Reached when the eye argument matches neither eye constant, as with the paired
			// triples such as (3, 7, 6), so both codes are written together.
			mCvStatusModel.L_auxiliary_len = L_len;
			mCvStatusModel.R_auxiliary_len = R_len;
		}
	}

	/**
	 * 清空PD辅佐镜长度
	 */
	@Override
	protected final void clearAuxPdLen() {
		// 16 is the PD code set by setPdLen; if either eye holds it, both eyes are cleared to 0.
		if (mCvStatusModel.L_auxiliary_len == 16 || mCvStatusModel.R_auxiliary_len == 16) {
			setLeftAuxiliaryLen(false, 0);
			setRightAuxiliaryLen(false, 0);
		}
	}

	/**
	 * 清除辅佐镜长度
	 */
	@Override
	protected final void clearAuxLen() {
		setLeftAuxiliaryLen(false, 0);
		setRightAuxiliaryLen(false, 0);
	}

	/**
	 * 设置PD
	 */
	@Override
	protected final void setPdLen() {
		// PD writes 16 to both eyes directly, so no pairing or cover rule runs.
		setLeftAuxiliaryLen(false, 16);
		setRightAuxiliaryLen(false, 16);
	}

	/**
	 * 设置交叉柱镜进入
	 *
	 * @param eye_index 眼
	 */
	@Override
	protected final void setAuxCCLen(int eye_index) {
		// Moves an active cross-cylinder code from left to right and then covers left; if left
		// held no code from 17 to 19, right keeps its code and left is still covered.
		if (eye_index == YJ_CV_SELECT_EYE_RIGHT) {
			if (mCvStatusModel.L_auxiliary_len == 17) {
				setRightAuxiliaryLen(false, 17);
			} else if (mCvStatusModel.L_auxiliary_len == 18) {
				setRightAuxiliaryLen(false, 18);
			} else if (mCvStatusModel.L_auxiliary_len == 19) {
				setRightAuxiliaryLen(false, 19);
			}
			setLeftAuxiliaryLen(false, 1);

		} else if (eye_index == YJ_CV_SELECT_EYE_LEFT) {
			if (mCvStatusModel.R_auxiliary_len == 17) {
				setLeftAuxiliaryLen(false, 17);
			} else if (mCvStatusModel.R_auxiliary_len == 18) {
				setLeftAuxiliaryLen(false, 18);
			} else if (mCvStatusModel.R_auxiliary_len == 19) {
				setLeftAuxiliaryLen(false, 19);
			}
			setRightAuxiliaryLen(false, 1);
		}
	}

	/**
	 * 清除交叉柱镜进入
	 */
	@Override
	protected final void clearAuxCCLen() {
		// Nothing happens unless some eye is in cross-cylinder, so cover codes set elsewhere
		// survive this call.
		if (mCvStatusModel.be_with_cc()) {
			mCvStatusModel.cc_side_r = 0;
			mCvStatusModel.cc_side_l = 0;
			clearAuxLen();
		}
	}

	/**
	 * 设置辅佐镜长度
	 */
	@Override
	protected final void setAuxLen(int cv_value, int current_change_eye) {
		// The old value of the other eye is captured first, because the branches below may
		// overwrite it before it is tested again.
		if (current_change_eye == YJ_CV_SELECT_EYE_LEFT) {
			int old_right_aux = mCvStatusModel.R_auxiliary_len;
			// In cross-cylinder, cv_value 2 or 3 moves the cylinder to this eye, 4 or 5 leaves the
			// state as it is, and any other value clears this eye and covers the other.
			if (mCvStatusModel.be_with_cc()) {
				if (cv_value == 2 || cv_value == 3) {
					setAuxCCLen(current_change_eye);
				} else if (cv_value == 4 || cv_value == 5) {
					//黑影不做更改，在清楚的时候会处理
				} else {
					setLeftAuxiliaryLen(false, 0);
					setRightAuxiliaryLen(false, 1);
				}
			} else {
				// The other eye is covered only when its code is 0, 1, 8, 9 or 11 and cv_value is
				// not 4 or 5.
				if (old_right_aux == 0 || old_right_aux == 1 || old_right_aux == 8
						|| old_right_aux == 9 || old_right_aux == 11) {
					//黑影不做更改，在清楚的时候会处理
					if (cv_value == 4 || cv_value == 5) {
					} else {
						setRightAuxiliaryLen(false, 1);
					}

				}
				//刷新左辅佐镜
				if (mCvStatusModel.L_auxiliary_len == 1) {
					// Example: if left is 1 and the old right is 2, right is not changed, and
					// matching then gives left 3; if the old right was 1, left is cleared to 0.
					if (old_right_aux == 1) {
						setLeftAuxiliaryLen(false, 0);
					} else {
						setLeftAuxMatchRight();
					}
				}
			}

		} else if (current_change_eye == YJ_CV_SELECT_EYE_RIGHT) {
			int old_left_aux = mCvStatusModel.L_auxiliary_len;
			if (mCvStatusModel.be_with_cc()) {
				if (cv_value == 2 || cv_value == 3) {
					setAuxCCLen(current_change_eye);
				} else if (cv_value == 4 || cv_value == 5) {
					//黑影不做更改，在清楚的时候会处理
				} else {
					setLeftAuxiliaryLen(false, 1);
					setRightAuxiliaryLen(false, 0);
				}

			} else {
				if (old_left_aux == 0 || old_left_aux == 1 || old_left_aux == 8
						|| old_left_aux == 9 || old_left_aux == 11) {
					//黑影不做更改，在清楚的时候会处理
					if (cv_value == 4 || cv_value == 5) {
					} else {
						setLeftAuxiliaryLen(false, 1);
					}

				}

				//刷新右辅佐镜
				if (mCvStatusModel.R_auxiliary_len == 1) {
					if (old_left_aux == 1) {
						setRightAuxiliaryLen(false, 0);
					} else {
						setRightAuxMatchLeft();
					}
				}
			}

		} else {
			// With no single eye chosen, cross-cylinder is cleared unless cv_value is 2 or 3;
			// otherwise any covered eye takes the partner of the other eye.
			if (mCvStatusModel.be_with_cc()) {

				if (cv_value == 2 || cv_value == 3) {
				} else {
					setLeftAuxiliaryLen(false, 0);
					setRightAuxiliaryLen(false, 0);
				}
			} else {
				// The order matters: right is matched first, and the left check then sees the new
				// right code.
				if (mCvStatusModel.R_auxiliary_len == 1) {
					setRightAuxMatchLeft();
				}
				if (mCvStatusModel.L_auxiliary_len == 1) {
					setLeftAuxMatchRight();
				}
			}
		}
	}

	/**
	 * 设置左边辅佐，与右侧一致
	 */
	@Override
	protected final void setLeftAuxMatchRight() {
		// If right is in cross-cylinder, it calls setAuxCCLen(1) and returns, leaving the code
		// table below unused.
		if (mCvStatusModel.be_right_with_cc()) {
			setAuxCCLen(1);
			return;
		}

		// Partner table: right 2→3, 3→2, 4→5, 6→7, 15→14, 13→12, and 8, 9, 10 and 11 keep the same
		// code; anything else, including 1, gives 0.
		if (mCvStatusModel.R_auxiliary_len == 2) {
			setLeftAuxiliaryLen(false, 3);
		} else if (mCvStatusModel.R_auxiliary_len == 3) {
			setLeftAuxiliaryLen(false, 2);
		} else if (mCvStatusModel.R_auxiliary_len == 4) {
			setLeftAuxiliaryLen(false, 5);
		} else if (mCvStatusModel.R_auxiliary_len == 6) {
			setLeftAuxiliaryLen(false, 7);
		} else if (mCvStatusModel.R_auxiliary_len == 15) {
			setLeftAuxiliaryLen(false, 14);
		} else if (mCvStatusModel.R_auxiliary_len == 8) {
			setLeftAuxiliaryLen(false, 8);
		} else if (mCvStatusModel.R_auxiliary_len == 9) {
			setLeftAuxiliaryLen(false, 9);
		} else if (mCvStatusModel.R_auxiliary_len == 10) {
			setLeftAuxiliaryLen(false, 10);
		} else if (mCvStatusModel.R_auxiliary_len == 11) {
			setLeftAuxiliaryLen(false, 11);
		} else if (mCvStatusModel.R_auxiliary_len == 13) {
			setLeftAuxiliaryLen(false, 12);
		} else {
			setLeftAuxiliaryLen(false, 0);
		}
	}

	/**
	 * 设置右边辅佐同左边
	 */
	@Override
	protected final void setRightAuxMatchLeft() {
		// If left is in cross-cylinder, it calls setAuxCCLen(2) and returns, leaving the code
		// table below unused.
		if (mCvStatusModel.be_left_with_cc()) {
			setAuxCCLen(2);
			return;
		}

		// Inverse of the left table: left 2→3, 3→2, 5→4, 7→6, 14→15, 12→13, and 8 to 11 keep the
		// same code; any other code gives 0.
		if (mCvStatusModel.L_auxiliary_len == 2) {
			setRightAuxiliaryLen(false, 3);
		} else if (mCvStatusModel.L_auxiliary_len == 3) {
			setRightAuxiliaryLen(false, 2);
		} else if (mCvStatusModel.L_auxiliary_len == 5) {
			setRightAuxiliaryLen(false, 4);
		} else if (mCvStatusModel.L_auxiliary_len == 7) {
			setRightAuxiliaryLen(false, 6);
		} else if (mCvStatusModel.L_auxiliary_len == 14) {
			setRightAuxiliaryLen(false, 15);
		} else if (mCvStatusModel.L_auxiliary_len == 8) {
			setRightAuxiliaryLen(false, 8);
		} else if (mCvStatusModel.L_auxiliary_len == 9) {
			setRightAuxiliaryLen(false, 9);
		} else if (mCvStatusModel.L_auxiliary_len == 10) {
			setRightAuxiliaryLen(false, 10);
		} else if (mCvStatusModel.L_auxiliary_len == 11) {
			setRightAuxiliaryLen(false, 11);
		} else if (mCvStatusModel.L_auxiliary_len == 12) {
			setRightAuxiliaryLen(false, 13);
		} else {
			setRightAuxiliaryLen(false, 0);
		}
	}

	/**
	 * 清空辅佐镜视觉长度
	 */
	@Override
	protected final void clearAuxCoverLen() {
		// Only cover codes equal to 1 are cleared; every other code stays.
		if (mCvStatusModel.L_auxiliary_len == 1) {
			setLeftAuxiliaryLen(false, 0);
		}
		if (mCvStatusModel.R_auxiliary_len == 1) {
			setRightAuxiliaryLen(false, 0);
		}
	}

	/**
	 * 获取左边辅佐镜
	 */
	@Override
	public final int getLeftAuxiliaryLen() {
		return mCvStatusModel.L_auxiliary_len;
	}

	/**
	 * 获取右边辅佐镜
	 */
	@Override
	public final int getRightAuxiliaryLen() {
		return mCvStatusModel.R_auxiliary_len;
	}

	/**
	 * 交叉柱镜向左/向右设置
	 *
	 * @param need_cc_side 向
	 */
	@Override
	public void setCrossCylinderSide(int need_cc_side) {
		// Starting cross-cylinder: side 0 puts it on the right eye and any other side on the left;
		// when cv_type is 3, the cross_cylinder_set setting picks code 18 for 1, 19 for 2 and 17
		// otherwise.
		if (!mCvStatusModel.be_with_cc()) {
			mCvStatusModel.cc_side_l = 0;
			mCvStatusModel.cc_side_r = 0;

			if (need_cc_side == 0) {
				if (mCvStatusModel.cv_type == 3) {
					if (YJSetting.getInstance().cross_cylinder_set == 1) {
						setRightAuxiliaryLen(18);
					} else if (YJSetting.getInstance().cross_cylinder_set == 2) {
						setRightAuxiliaryLen(19);
					} else {
						setRightAuxiliaryLen(17);
					}
				} else {
					setRightAuxiliaryLen(17);
				}
			} else {
				if (mCvStatusModel.cv_type == 3) {
					if (YJSetting.getInstance().cross_cylinder_set == 1) {
						setLeftAuxiliaryLen(18);
					} else if (YJSetting.getInstance().cross_cylinder_set == 2) {
						setLeftAuxiliaryLen(19);
					} else {
						setLeftAuxiliaryLen(17);
					}
				} else {
					setLeftAuxiliaryLen(17);
				}
			}
		} else if (mCvStatusModel.be_left_with_cc()) {

			//左眼为19时切换到右眼，否则只改方向
			if (mCvStatusModel.L_auxiliary_len == 19) {
				// While left holds code 19, any side request moves code 19 to the right eye
				// instead of changing cc_side_l.
				setRightAuxiliaryLen(19);
			} else if (need_cc_side == 0) {
				mCvStatusModel.cc_side_l = 0;
			} else {
				mCvStatusModel.cc_side_l = 1;
			}
		} else {
			//右眼为19时切换到左眼，否则只改方向
			if (mCvStatusModel.R_auxiliary_len == 19) {
				setLeftAuxiliaryLen(19);
			} else if (need_cc_side == 0) {
				mCvStatusModel.cc_side_r = 0;
			} else {
				mCvStatusModel.cc_side_r = 1;
			}
		}
	}

	/**
	 * 获取交叉柱镜方向
	 *
	 * @return 方向
	 */
	@Override
	public final int getCrossCylinderSide() {
		// When the left eye is not in cross-cylinder, including when no eye is, cc_side_r is
		// returned.
		if (mCvStatusModel.be_left_with_cc()) {
			return mCvStatusModel.cc_side_l;
		} else {
			return mCvStatusModel.cc_side_r;
		}
	}

}
