// Stand-ins for Google Fit's read responses (play-services-fitness).
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.LocalBucket

class DataReadResponse(val buckets: List<Bucket>)

class LocalDataReadResponse(val buckets: List<LocalBucket>)
