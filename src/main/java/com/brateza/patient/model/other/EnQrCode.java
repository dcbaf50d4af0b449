package com.brateza.patient.model.other;

/** A scanned QR code's content (AddPrescriptionActivity holds one, unused). */
public class EnQrCode {
}
