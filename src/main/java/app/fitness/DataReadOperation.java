/*
 * Runs a fitness data read against the zzy client. k sends the request wrapped with a
 * DataReadCallback, which merges the returned batches and hands the final DataReadResult back
 * through g. d builds a DataReadResult from a bare Status, with one empty DataSet per requested
 * source and per requested type.
 */
package app.fitness;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zabv;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.internal.fitness.zza;
import com.google.android.gms.internal.fitness.zzbj;
import com.google.android.gms.internal.fitness.zzc;
import com.google.android.gms.internal.fitness.zzcz;
import com.google.android.gms.internal.fitness.zzy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class DataReadOperation extends FitnessApiMethodBase {
    /**
     * d reads the source and type lists from this request, and k builds the outgoing request from
     * it plus the callback.
     */
    public final DataReadRequest request;

    /**
     * Binds the call to zzy.J and the client; callbacks is only checked, so a null value throws
     * NullPointerException.
     */
    public DataReadOperation(zzcz callbacks, zabv client, DataReadRequest request) {
        super(zzy.J, client);
        this.request = request;
        Objects.requireNonNull(callbacks);
    }

    /**
     * The list holds every requested source first, then every requested type; with no sources and
     * no types the result holds only the status and an empty list.
     */
    @Override
    public final Result d(Status status) {
        DataReadRequest dataReadRequest = request;
        List<DataType> dataTypes = dataReadRequest.b;
        List<DataSource> dataSources = dataReadRequest.c;
        Parcelable.Creator<DataReadResult> creator = DataReadResult.CREATOR;
        ArrayList arrayList = new ArrayList();
        for (DataSource dataSource : dataSources) {
            Parcelable.Creator<DataSet> creator2 = DataSet.CREATOR;
            Preconditions.j(dataSource, "DataSource should be specified");
            DataSet.Builder builder = new DataSet.Builder(dataSource);
            Preconditions.k("DataSet#build() should only be called once.", !builder.b);
            builder.b = true;
            arrayList.add(builder.a);
        }
        // Types have no source of their own, so a DataSource carrying the type, the value 1 and
        // "Default" is built for each one before its empty DataSet is made.
        for (DataType dataType : dataTypes) {
            DataSource.Builder builder2 = new DataSource.Builder();
            builder2.b = 1;
            builder2.a = dataType;
            builder2.d = "Default";
            DataSource build = builder2.a();
            Parcelable.Creator<DataSet> creator3 = DataSet.CREATOR;
            DataSet.Builder builder3 = new DataSet.Builder(build);
            Preconditions.k("DataSet#build() should only be called once.", !builder3.b);
            builder3.b = true;
            arrayList.add(builder3.a);
        }
        List unused = Collections.EMPTY_LIST;
        return new DataReadResult(status, arrayList);
    }

    /**
     * Wraps the request with a fresh DataReadCallback owned by this, so batch replies complete
     * this operation. It then writes the interface token and the request into a Parcel and sends
     * it with B on the service.
     */
    @Override
    public final void k(Api.AnyClient anyClient) throws RemoteException {
        zzy gmsClient = (zzy) anyClient;
        DataReadCallback dataReadCallback = new DataReadCallback(this);
        zza service = (zzbj) gmsClient.getService();
        DataReadRequest dataReadRequest = this.request;
        DataReadRequest dataReadRequest2 = new DataReadRequest(dataReadRequest, dataReadCallback);
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(service.c);
        zzc.b(obtain, dataReadRequest2);
        service.B(obtain);
    }
}
