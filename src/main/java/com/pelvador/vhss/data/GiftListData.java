/*
 * Empty serializable model that declares no fields.
 */
package com.pelvador.vhss.data;

import java.io.Serializable;

public class GiftListData implements Serializable {
}
