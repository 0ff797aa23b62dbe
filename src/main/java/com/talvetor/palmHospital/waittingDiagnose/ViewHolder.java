/*
 * A plain holder with no logic. A row's adapter can look these views up once and reuse them when
 * the row is recycled.
 */
package com.talvetor.palmHospital.waittingDiagnose;

import android.widget.TextView;

/** The text views of one waiting_info_item row. */
class ViewHolder {
    TextView nameText;
    TextView currentSeqText;
    TextView mySeqText;
    TextView predictTimeText;
    TextView waitingNumText;
    TextView waitingRoomAddrText;
    TextView deptText;
    TextView doctNameText;
    TextView expertDoctorNameText;
    TextView expertDeptnameText;
    TextView waittingClinicLocationText;
    TextView expertCurrentSeqText;
    TextView expertWaitingNumText;
}
