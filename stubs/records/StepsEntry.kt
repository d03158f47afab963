// Stand-in for Health Connect's StepsRecord under the invented name the app uses.
package records

typealias StepsEntry = androidx.health.connect.client.records.StepsRecord
