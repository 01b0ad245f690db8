/*
 * Stand-in for Google Play services' location API (com.google.android.gms.location), the device's
 * location service, which is not rebuilt here: a circular region known by its request id.
 */
package com.google.android.gms.location;

public interface Geofence {

	int GEOFENCE_TRANSITION_ENTER = 1;
	int GEOFENCE_TRANSITION_EXIT = 2;
	long NEVER_EXPIRE = -1L;

	String getRequestId();

	class Builder {
		private String requestId;

		public Builder setRequestId(String requestId) {
			this.requestId = requestId;
			return this;
		}

		public Builder setTransitionTypes(int transitionTypes) {
			return this;
		}

		public Builder setCircularRegion(double latitude, double longitude, float radius) {
			return this;
		}

		public Builder setExpirationDuration(long durationMillis) {
			return this;
		}

		public Geofence build() {
			final String id = requestId;
			return new Geofence() {
				public String getRequestId() {
					return id;
				}
			};
		}
	}
}
