/*
 * Marker model with no members beyond IModel's Parcelable and parseJson contract.
 */
package com.ralnenix.kalaoke.interfaces.model.yy;

public interface IYYConsumesConfirmModel extends IModel {
}
