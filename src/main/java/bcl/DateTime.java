package bcl;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import okio.ByteString;

/**
 * A .NET DateTime as protobuf-net writes it: value counts scale units from 1970-01-01.
 */
public final class DateTime extends Message<DateTime, DateTime.Builder> {
  public static final ProtoAdapter<DateTime> ADAPTER = ProtoAdapter.newMessageAdapter(DateTime.class);

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_VALUE = 0L;

  public static final TimeSpanScale DEFAULT_SCALE = TimeSpanScale.DAYS;

  public static final DateTimeKind DEFAULT_KIND = DateTimeKind.UNSPECIFIED;

  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#SINT64",
      tag = 1
  )
  public final Long value;

  @WireField(
      adapter = "bcl.DateTime$TimeSpanScale#ADAPTER",
      tag = 2
  )
  public final TimeSpanScale scale;

  @WireField(
      adapter = "bcl.DateTime$DateTimeKind#ADAPTER",
      tag = 3
  )
  public final DateTimeKind kind;

  public DateTime(Long value, TimeSpanScale scale, DateTimeKind kind) {
    this(value, scale, kind, ByteString.EMPTY);
  }

  public DateTime(Long value, TimeSpanScale scale, DateTimeKind kind, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.value = value;
    this.scale = scale;
    this.kind = kind;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.value = value;
    builder.scale = scale;
    builder.kind = kind;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DateTime)) return false;
    DateTime o = (DateTime) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(value, o.value)
        && Internal.equals(scale, o.scale)
        && Internal.equals(kind, o.kind);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (value != null ? value.hashCode() : 0);
      result = result * 37 + (scale != null ? scale.hashCode() : 0);
      result = result * 37 + (kind != null ? kind.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<DateTime, Builder> {
    public Long value;

    public TimeSpanScale scale;

    public DateTimeKind kind;

    public Builder() {
    }

    public Builder value(Long value) {
      this.value = value;
      return this;
    }

    public Builder scale(TimeSpanScale scale) {
      this.scale = scale;
      return this;
    }

    public Builder kind(DateTimeKind kind) {
      this.kind = kind;
      return this;
    }

    @Override
    public DateTime build() {
      return new DateTime(value, scale, kind, super.buildUnknownFields());
    }
  }

  public enum TimeSpanScale implements WireEnum {
    DAYS(0),

    HOURS(1),

    MINUTES(2),

    SECONDS(3),

    MILLISECONDS(4),

    TICKS(5),

    MINMAX(15);

    public static final ProtoAdapter<TimeSpanScale> ADAPTER = ProtoAdapter.newEnumAdapter(TimeSpanScale.class);

    private final int value;

    TimeSpanScale(int value) {
      this.value = value;
    }

    public static TimeSpanScale fromValue(int value) {
      switch (value) {
        case 0: return DAYS;
        case 1: return HOURS;
        case 2: return MINUTES;
        case 3: return SECONDS;
        case 4: return MILLISECONDS;
        case 5: return TICKS;
        case 15: return MINMAX;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  public enum DateTimeKind implements WireEnum {
    UNSPECIFIED(0),

    UTC(1),

    LOCAL(2);

    public static final ProtoAdapter<DateTimeKind> ADAPTER = ProtoAdapter.newEnumAdapter(DateTimeKind.class);

    private final int value;

    DateTimeKind(int value) {
      this.value = value;
    }

    public static DateTimeKind fromValue(int value) {
      switch (value) {
        case 0: return UNSPECIFIED;
        case 1: return UTC;
        case 2: return LOCAL;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }
}
